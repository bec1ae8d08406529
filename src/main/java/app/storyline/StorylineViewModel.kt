/*
 * Drives a day-by-day storyline screen. It loads the list of days and the storyline of the
 * selected date through the repositories, publishes the resulting state as LiveData, and lets the
 * user step between stories or days, confirm stories, and edit stays, tracks and user gaps. Each
 * kind of network action runs in its own Job, and that Job is cancelled before a new one of the
 * same kind starts, while different kinds may overlap. Successful edits call reloadStoryline,
 * which refetches both days and stories. Every change of date or story is followed by
 * updateLiveData, so the back and forward flags match daySelectionState and the loaded stories.
 */
package app.storyline

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.StorylineRepository
import event.MessageEvent
import de.solvaren.solvaren.exceptions.ApiException
import de.solvaren.solvaren.network.models.commons.ModesResponse
import de.solvaren.solvaren.network.models.commons.PurposesResponse
import de.solvaren.solvaren.network.models.days.Day
import de.solvaren.solvaren.network.models.days.DaysResponse
import de.solvaren.solvaren.network.models.storyline.Story
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import de.solvaren.solvaren.network.models.updates.ConfirmDay
import de.solvaren.solvaren.network.models.updates.UpdateStations
import de.solvaren.solvaren.network.models.updates.UpdateStay
import de.solvaren.solvaren.network.models.updates.UpdateTrack
import de.solvaren.solvaren.network.models.user.userGap.UserGap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import calendar.DaySelectionState
import no.toi.spor.R
import app.device.BuildInfo
import permission.AppClock
import api.ApiError
import api.ApiResult
import api.unwrapOrThrow
import session.Session
import attributes.AttributesRepository
import util.DateFormatter
import dates.DateLabelFormatter
import java.time.ZonedDateTime

/**
 * daySelectionState is shared navigation state over the fetched days; session persists the last
 * day with tracks, the unconfirmed day count and the last transmitted location time; buildManager
 * only gates story locking.
 */
class StorylineViewModel(
    private val attributesRepository: AttributesRepository,
    private val storylineRepository: StorylineRepository,
    private val daySelectionState: DaySelectionState,
    private val buildManager: BuildInfo,
    private val session: Session,
    private val appClock: AppClock,
    private val resources: Resources,
) : ViewModel() {
    /**
     * Each of these holds the latest coroutine for one kind of request, so a repeated call of the
     * same kind supersedes the previous one.
     */
    private var updateStationsJob: Job? = null
    private var updateStayJob: Job? = null
    private var addGapJob: Job? = null
    private var updateUserGapJob: Job? = null
    private var deleteGapJob: Job? = null
    private var fetchDaysJob: Job? = null
    private var fetchStoriesJob: Job? = null
    private var confirmJob: Job? = null
    private var updateTrackJob: Job? = null
    private val daysLiveData = MutableLiveData<List<Day>>()
    private val selectedDateLiveData = MutableLiveData<ZonedDateTime?>()
    private val selectedStoryLiveData = MutableLiveData<Story?>()
    private val storylineLiveData = MutableLiveData<Storyline?>()
    private val editableLiveData = MutableLiveData<Boolean>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val canGoBackLiveData = MutableLiveData<Boolean>()
    private val canGoForwardLiveData = MutableLiveData<Boolean>()
    private val emptyMessageLiveData = MutableLiveData<Int?>()
    private val unconfirmedDaysCountLiveData = MutableLiveData<Int>()
    private val errorLiveData = MutableLiveData<MessageEvent<Int>>()
    private val footerLiveData = MutableLiveData<String?>()

    /**
     * Errors are wrapped in MessageEvent around a string resource id taken from ApiError.
     */
    val errorEvent: MutableLiveData<MessageEvent<Int>>
        get() = errorLiveData


    val emptyMessageLive: MutableLiveData<Int?>
        get() = emptyMessageLiveData

    val selectedStoryLive: MutableLiveData<Story?>
        get() = selectedStoryLiveData

    val storylineLive: MutableLiveData<Storyline?>
        get() = storylineLiveData

    /**
     * Read from appClock on each access; used for the today check in empty messages and as the
     * fallback when no day is known.
     */
    val now: ZonedDateTime
        get() = appClock.now()

    val unconfirmedDaysCountLive: MutableLiveData<Int>
        get() = unconfirmedDaysCountLiveData

    val editableLive: MutableLiveData<Boolean>
        get() = editableLiveData

    val loadingLive: MutableLiveData<Boolean>
        get() = loadingLiveData

    val canGoForwardLive: MutableLiveData<Boolean>
        get() = canGoForwardLiveData

    val canGoBackLive: MutableLiveData<Boolean>
        get() = canGoBackLiveData

    val selectedDateLive: MutableLiveData<ZonedDateTime?>
        get() = selectedDateLiveData

    val daysLive: MutableLiveData<List<Day>>
        get() = daysLiveData

    val footerLive: MutableLiveData<String?>
        get() = footerLiveData

    /**
     * A story is stepped through only when one is open and the selected date is known and not
     * today; a null isToday result also falls through to day navigation.
     */
    fun selectNextItem() {
        if (selectedStoryLiveData.value != null && isToday() == false) {
            selectNextStory()
        } else {
            selectNextDay()
        }
    }

    fun selectPreviousItem() {
        if (selectedStoryLiveData.value != null && isToday() == false) {
            selectPreviousStory()
        } else {
            selectPreviousDay()
        }
    }

    /**
     * Stories not found in the loaded storyline are ignored. Unconfirmed stories on past days are
     * confirmed first and only selected once the server accepts, via onStorySaved; a null isToday
     * also takes the confirm path.
     */
    fun openStory(story: Story) {
        val storyline = storylineLiveData.value ?: return
        storyline.findStory(story.uuid) ?: return

        if (story.confirmed || isToday() == true) {
            selectStory(story)
        } else {
            confirmStory(story)
        }
    }

    /**
     * editable is computed from the storyline still loaded, which may belong to the previous date,
     * and handleStoryline recomputes it once the new stories arrive.
     */
    fun selectDate(selectedDate: ZonedDateTime) {
        val time = selectedDateLiveData.value
        if (selectedStoryLiveData.value != null) {
            selectedStoryLiveData.value = null
        }
        editableLiveData.value = canEditStoryline()
        updateLiveData()
        // Picking the date already shown only clears the open story and refreshes the flags, with
        // no refetch.
        if (selectedDate != time) {
            setSelectedDate(selectedDate)
            fetchStories(selectedDate)
        }
    }

    /**
     * Confirms every story of the loaded storyline for the given or selected date.
     */
    fun confirmStoryline(time: ZonedDateTime? = null) {
        val selectedDate = time ?: selectedDateLiveData.value ?: return
        val storyline = storylineLiveData.value ?: return
        val confirmDay = createConfirmDay(storyline.stories)
        confirmJob?.cancel()
        confirmJob = viewModelScope.launch {
            loadingLiveData.value = true

            val result = storylineRepository.confirmDay(
                confirmDay,
                DateFormatter.formatDate(selectedDate)
            )
            when (result) {
                is ApiResult.Success -> {
                    // selectDate with the same date only closes the open story, so reloadStoryline
                    // is what actually refetches days and stories.
                    selectDate(selectedDate)
                    reloadStoryline()
                }
                is ApiResult.Failure -> handleError(result.exception)
            }
            loadingLiveData.value = false
        }
    }

    /**
     * Unlike the other edits, success here triggers no reload; only failures are reported.
     */
    fun updateStations(story: Story) {
        if (isStoryLocked(story)) return
        updateStationsJob?.cancel()
        updateStationsJob = viewModelScope.launch {
            loadingLiveData.value = true
            val result = storylineRepository.updateStations(UpdateStations(story), story.id)
            if (result is ApiResult.Failure) {
                handleError(result.exception)
            }
            loadingLiveData.value = false
        }
    }

    /**
     * Modes, purposes and stories are fetched one after another; unwrapOrThrow turns a failed
     * result into an ApiException, so the first failure skips the remaining calls and
     * handleStoryline.
     */
    fun fetchStories(time: ZonedDateTime? = null) {
        val selectedDate = time ?: selectedDateLiveData.value ?: return
        fetchStoriesJob?.cancel()
        fetchStoriesJob = viewModelScope.launch {
            loadingLiveData.value = true
            try {
                val modes = attributesRepository.fetchModes().unwrapOrThrow()
                val purposes = attributesRepository.fetchPurposes().unwrapOrThrow()
                val response = storylineRepository.fetchStories(DateFormatter.formatDate(selectedDate)).unwrapOrThrow()
                handleStoryline(modes, purposes, response)
            } catch (e: ApiException) {
                handleError(e)
            }
            loadingLiveData.value = false
        }
    }

    /**
     * Stories locked by isStoryLocked are ignored; tracks are updated, a user gap story is deleted
     * rather than updated, and anything else is saved as a stay.
     */
    fun updateStory(story: Story) {
        if (isStoryLocked(story)) return
        if (story.isTrack) {
            updateTrack(story)
        } else if (story.isUserGap) {
            deleteUserGap(story)
        } else {
            updateStay(story)
        }
    }

    fun addUserGap(userGap: UserGap) {
        addGapJob?.cancel()
        addGapJob = viewModelScope.launch {
            loadingLiveData.value = true

            val result = storylineRepository.addUserGap(userGap)
            when (result) {
                is ApiResult.Success -> reloadStoryline()
                is ApiResult.Failure -> handleError(result.exception)
            }

            loadingLiveData.value = false
        }

    }

    fun updateUserGap(uuid: String, userGap: UserGap) {
        updateUserGapJob?.cancel()
        updateUserGapJob = viewModelScope.launch {
            loadingLiveData.value = true

            val result = storylineRepository.updateUserGap(uuid, userGap)
            when (result) {
                is ApiResult.Success -> reloadStoryline()
                is ApiResult.Failure -> handleError(result.exception)
            }

            loadingLiveData.value = false
        }
    }

    /**
     * Returns the persisted last day with tracks, or the current time when nothing has been stored
     * yet.
     */
    fun getLastDay(): ZonedDateTime {
        return getLastDayWithTracks()
    }

    /**
     * Moves daySelectionState forward before reading it, so the selection changes even if the
     * caller does not use the result.
     */
    private fun getNextDay(): ZonedDateTime? {
        daySelectionState.moveToNextDay()
        return daySelectionState.selectedDay()?.dateTime
    }

    /**
     * indexOf gives -1 when no story is selected or it is missing from the list, so the next story
     * is then index 0; from the last index n-1 the lookup at n yields null.
     */
    private fun getNextStory(): Story? {
        val storyline = storylineLiveData.value ?: return null
        val stories = storyline.stories ?: return null
        return stories.getOrNull(stories.indexOf(selectedStoryLiveData.value) + 1)
    }

    private fun getPreviousDay(): ZonedDateTime? {
        daySelectionState.moveToPreviousDay()
        return daySelectionState.selectedDay()?.dateTime
    }

    /**
     * With no selection the lookup is at -2, and from index 0 it is at -1, both null, so stepping
     * back never wraps around.
     */
    private fun getPreviousStory(): Story? {
        val storyline = storylineLiveData.value ?: return null
        val stories = storyline.stories ?: return null
        return stories.getOrNull(stories.indexOf(selectedStoryLiveData.value) - 1)
    }

    private fun getLastDayWithTracks(): ZonedDateTime {
        val nowMillis = DateFormatter.toMillis(now)
        return DateFormatter.toDateTime(session.getLong(R.string.pref_last_day_with_tracks, nowMillis))
    }

    private fun selectNextDay() {
        val nextDay = getNextDay()
        if (nextDay != null) selectDate(nextDay)
    }

    private fun selectNextStory() {
        val nextStory = getNextStory()
        if (nextStory != null) openStory(nextStory)
    }

    private fun selectPreviousDay() {
        val previousDay = getPreviousDay()
        if (previousDay != null) selectDate(previousDay)
    }

    private fun selectPreviousStory() {
        val previousStory = getPreviousStory()
        if (previousStory != null) openStory(previousStory)
    }

    /**
     * False when no storyline is loaded, when it is confirmed, when the date is today, or when no
     * date is selected, because null is not equal to false.
     */
    private fun canEditStoryline(): Boolean {
        val storyline = storylineLiveData.value ?: return false
        return !storyline.isConfirmed() && isToday() == false
    }

    /**
     * The arrows move between stories while one is open and between days otherwise, matching
     * selectNextItem except for the today check.
     */
    private fun canGoForward(): Boolean {
        return if (selectedStoryLiveData.value != null) hasNextStory() else hasNextDay()
    }

    private fun canGoBack(): Boolean {
        return if (selectedStoryLiveData.value != null) hasPreviousStory() else hasPreviousDay()
    }

    /**
     * Mutates the Day objects in place and returns the same list, so today is never counted as
     * unconfirmed.
     */
    private fun clearUnconfirmedFlags(days: List<Day>): List<Day> {
        for (day in days) {
            if (DateLabelFormatter.isToday(day.dateTime)) {
                day.hasUnconfirmedStorylineItems = false
            }
        }

        return days
    }

    /**
     * Checked in order: any content gives no message; otherwise a selected day present in
     * daySelectionState means its content was removed; otherwise the text depends on whether the
     * selected date is today.
     */
    private fun getEmptyMessage(storyline: Storyline): Int? {
        return when {
            storyline.hasContent() -> null
            daySelectionState.selectedDay() != null -> R.string.storyline_screen_deleted_content
            DateLabelFormatter.isSameDay(now, selectedDateLiveData.value) -> R.string.storyline_screen_empty_content_today
            else -> R.string.storyline_screen_empty_content
        }
    }

    /**
     * Select first so handleStoryline can re-resolve the story by uuid in the refreshed storyline.
     */
    private fun onStorySaved(story: Story) {
        selectStory(story)
        reloadStoryline()
    }

    /**
     * The two fetches run as independent jobs; fetchStories uses the currently selected date and
     * does nothing when none is set.
     */
    fun reloadStoryline() {
        fetchDays()
        fetchStories()
    }

    /**
     * The first day returned is stored as the last day with tracks; an empty list falls back to
     * now.
     */
    private fun handleDays(response: DaysResponse) {
        val days = clearUnconfirmedFlags(response.days)
        val lastDay = days.firstOrNull()?.dateTime ?: now
        saveDays(days)
        countUnconfirmedDays(days)
        saveLastDay(lastDay)
        // Only selects a date when none is selected yet, so the first load opens that day and
        // later reloads keep the user's choice.
        ensureSelectedDate(lastDay)
        updateLiveData()
    }

    private fun handleError(e: ApiException) {
        errorLiveData.value = MessageEvent(ApiError.from(e).messageId)
    }

    /**
     * The selected story is looked up again by uuid so it points at the freshly built Story,
     * becoming null if it no longer exists.
     */
    private fun handleStoryline(
        modes: ModesResponse,
        purposes: PurposesResponse,
        response: StorylineResponse
    ) {
        val storyline = Storyline(response.storyline, modes.modes, purposes.purposes)
        storylineLiveData.value = storyline
        emptyMessageLiveData.value = getEmptyMessage(storyline)
        val selectedStory = selectedStoryLiveData.value
        if (selectedStory != null) {
            selectedStoryLiveData.value = storyline.findStory(selectedStory.uuid)
        }
        editableLiveData.value = canEditStoryline()
        footerLiveData.value = buildFooter(storyline)
        updateLiveData()
    }

    /**
     * Only story ids are sent, together with a fixed true flag.
     */
    private fun createConfirmDay(stories: List<Story>): ConfirmDay {
        return ConfirmDay(stories.map { it.id }.toLongArray(), true)
    }

    /**
     * daySelectionState is updated before updateLiveData so hasNext and hasPrevious are evaluated
     * against the new date.
     */
    private fun setSelectedDate(time: ZonedDateTime) {
        daySelectionState.setSelectedDate(time)
        selectedDateLiveData.value = time
        updateLiveData()
    }

    /**
     * A stored value of 0 means no location time was ever saved; the footer also needs content and
     * the selected date being the last day with tracks.
     */
    private fun buildFooter(storyline: Storyline): String? {
        val lastTransmittedMillis =
            session.getLong(R.string.pref_last_transmitted_location_millis, 0L)
        return if (lastTransmittedMillis != 0L && storyline.hasContent() && isSelectedDateLastDayWithTracks()) {
            resources.getString(
                R.string.storyline_footer,
                DateFormatter.formatTime(lastTransmittedMillis)
            )
        } else {
            null
        }
    }

    /**
     * Shares confirmJob with confirmStoryline, so confirming a single story cancels a pending
     * whole-day confirmation and vice versa.
     */
    private fun confirmStory(story: Story) {
        val selectedDate = selectedDateLiveData.value ?: return
        val confirmDay = createConfirmDay(listOf(story))
        confirmJob?.cancel()
        confirmJob = viewModelScope.launch {
            loadingLiveData.value = true

            val result = storylineRepository.confirmDay(
                confirmDay,
                DateFormatter.formatDate(selectedDate)
            )
            when (result) {
                is ApiResult.Success -> onStorySaved(story)
                is ApiResult.Failure -> handleError(result.exception)
            }

            loadingLiveData.value = false
        }
    }

    /**
     * Locking applies only when the experimental UI is enabled and the story was completely
     * misdetected or belongs to the previous entry.
     */
    private fun isStoryLocked(story: Story): Boolean {
        return buildManager.isExperimentalUi() && (story.misdetectedCompletely || story.belongsToPrevious)
    }

    private fun updateLiveData() {
        canGoForwardLiveData.value = canGoForward()
        canGoBackLiveData.value = canGoBack()
    }

    private fun ensureSelectedDate(time: ZonedDateTime) {
        if (selectedDateLiveData.value != null) return
        selectDate(time)
    }

    /**
     * When the date is today or unknown, the navigation flags keep their previous values.
     */
    private fun selectStory(story: Story) {
        selectedStoryLiveData.value = story
        if (isToday() == false) {
            updateLiveData()
        }
    }

    private fun fetchDays() {
        fetchDaysJob?.cancel()
        fetchDaysJob = viewModelScope.launch {
            loadingLiveData.value = true
            val result = storylineRepository.fetchDays()
            when (result) {
                is ApiResult.Success -> handleDays(result.value)
                is ApiResult.Failure -> handleError(result.exception)
            }
            loadingLiveData.value = false
        }
    }

    private fun updateStay(story: Story) {
        updateStayJob?.cancel()
        updateStayJob = viewModelScope.launch {
            loadingLiveData.value = true

            val result = storylineRepository.updateStay(UpdateStay(story), story.id)
            when (result) {
                is ApiResult.Success -> reloadStoryline()
                is ApiResult.Failure -> handleError(result.exception)
            }

            loadingLiveData.value = false
        }
    }

    private fun saveLastDay(time: ZonedDateTime) {
        val millis = DateFormatter.toMillis(time)
        session.setLong(R.string.pref_last_day_with_tracks, millis)
    }

    private fun updateTrack(story: Story) {
        updateTrackJob?.cancel()
        updateTrackJob = viewModelScope.launch {
            loadingLiveData.value = true

            val result = storylineRepository.updateTrack(UpdateTrack(story), story.id)
            when (result) {
                is ApiResult.Success -> reloadStoryline()
                is ApiResult.Failure -> handleError(result.exception)
            }

            loadingLiveData.value = false
        }
    }

    /**
     * The count is persisted in session as well as published.
     */
    private fun countUnconfirmedDays(list: List<Day>) {
        val count = list.count { it.hasUnconfirmedStorylineItems }
        session.setInt(R.string.pref_unconfirmed_days_count, count)
        unconfirmedDaysCountLiveData.value = count
    }

    /**
     * daySelectionState receives the list first so day navigation uses the latest days.
     */
    private fun saveDays(list: List<Day>) {
        daySelectionState.setDays(list)
        daysLiveData.value = list
    }

    /**
     * Gaps are deleted by uuid, whereas stays, tracks and stations are addressed by numeric id.
     */
    private fun deleteUserGap(story: Story) {
        deleteGapJob?.cancel()
        deleteGapJob = viewModelScope.launch {
            loadingLiveData.value = true
            val result = storylineRepository.deleteUserGap(story.uuid)
            when (result) {
                is ApiResult.Success -> reloadStoryline()
                is ApiResult.Failure -> handleError(result.exception)
            }
            loadingLiveData.value = false
        }
    }

    private fun hasNextDay(): Boolean {
        return daySelectionState.hasNext()
    }

    private fun hasNextStory(): Boolean {
        return getNextStory() != null
    }

    private fun hasPreviousDay(): Boolean {
        return daySelectionState.hasPrevious()
    }

    private fun hasPreviousStory(): Boolean {
        return getPreviousStory() != null
    }

    /**
     * Compares the selected date with the persisted last day with tracks; a null selected date is
     * passed through to isSameDay as is.
     */
    private fun isSelectedDateLastDayWithTracks(): Boolean {
        return DateLabelFormatter.isSameDay(selectedDateLiveData.value, getLastDay())
    }

    /**
     * Tri-state: null when no date is selected, and callers compare against true or false
     * explicitly so that null matches neither.
     */
    fun isToday(): Boolean? {
        val time = selectedDateLiveData.value
        return if (time != null) {
            DateLabelFormatter.isToday(time)
        } else {
            null
        }
    }
}
