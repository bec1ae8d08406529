/*
 * Tests StorylineViewModel against FakeTrackerApi. Its answers serve modes, purposes, the day list
 * and each day's stories from the mutable days and stories fields. A test can change those fields
 * before reloadStoryline, or replace an answer to make a call throw. Each check reads the view
 * model's LiveData right after the call.
 */
package app.storyline

import android.app.Application
import app.device.BuildInfo
import attributes.AttributesRepository
import calendar.DaySelectionState
import de.solvaren.solvaren.network.models.commons.LabelColor
import de.solvaren.solvaren.network.models.commons.Mode
import de.solvaren.solvaren.network.models.commons.ModesResponse
import de.solvaren.solvaren.network.models.commons.Purpose
import de.solvaren.solvaren.network.models.commons.PurposesResponse
import de.solvaren.solvaren.network.models.days.Day
import de.solvaren.solvaren.network.models.days.DaysResponse
import de.solvaren.solvaren.network.models.storyline.Story
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import no.toi.spor.R
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import permission.AppClock
import repository.StorylineRepository
import retrofit2.HttpException
import retrofit2.Response
import session.Session
import solvaren.SolvaRenProxy
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorylineViewModelTest {

    private val fake = FakeTrackerApi()
    private lateinit var viewModel: StorylineViewModel
    /**
     * The day list in the order getDays returns it, newest first; a test may put a newer day in
     * front.
     */
    private val days = mutableListOf(Day(LAST_DAY, true), Day(EARLIER_DAY))
    /**
     * LAST_DAY mixes confirmed and unconfirmed stories, while EARLIER_DAY's only story is
     * confirmed.
     */
    private val stories = mutableMapOf(
        LAST_DAY to listOf(track(1, "a", false), stay(2, "b", true), track(3, "c", false)),
        EARLIER_DAY to listOf(track(4, "d", true))
    )

    @Before
    fun setUp() {
        val application = RuntimeEnvironment.getApplication()
        fake.answers["getModes"] = { ModesResponse(listOf(Mode("car", "Car", LabelColor(0), "/car.png", false, 120f))) }
        fake.answers["getPurposes"] = { PurposesResponse(listOf(Purpose("work", "Work", LabelColor(0), "/work.png", "/work-marker.png"))) }
        fake.answers["getDays"] = { DaysResponse(days) }
        // Answers with the stories of the requested day, given as the first argument; an unknown
        // day gets an empty list.
        fake.answers["getStoryline"] = { StorylineResponse(StorylineResponse.Content(it[0] as String, stories[it[0]].orEmpty())) }
        viewModel = StorylineViewModel(
            AttributesRepository(fake.api), StorylineRepository(fake.api), DaySelectionState(),
            BuildInfo(application, SolvaRenProxy(application)), Session(application), AppClock(), application.resources
        )
    }

    @Test
    fun reloadShowsTheLastDayWithTracks() {
        viewModel.reloadStoryline()

        // The selected date is midnight of LAST_DAY in the system zone. canGoBack holds because
        // EARLIER_DAY exists, and canGoForward fails because LAST_DAY is the newest.
        assertEquals(dayStart(LAST_DAY), viewModel.selectedDateLive.value)
        assertEquals(listOf("a", "b", "c"), viewModel.storylineLive.value!!.stories.map { it.uuid })
        assertEquals(1, viewModel.unconfirmedDaysCountLive.value)
        assertEquals(true, viewModel.canGoBackLive.value)
        assertEquals(false, viewModel.canGoForwardLive.value)
        assertEquals(true, viewModel.editableLive.value)
    }

    @Test
    fun todaysStoriesOpenWithoutConfirming() {
        val today = LocalDate.now().toString()
        // Today goes to the front of the list so it becomes the newest day.
        days.add(0, Day(today, true))
        stories[today] = listOf(track(5, "e", false))
        viewModel.reloadStoryline()

        // Opening an unconfirmed story of today leaves the fake's call log without any confirmDay
        // call.
        viewModel.openStory(stories[today]!![0])

        assertTrue(fake.callsOf("confirmDay").isEmpty())
        assertEquals("e", viewModel.selectedStoryLive.value?.uuid)
        // Today never counts as unconfirmed.
        assertEquals(1, viewModel.unconfirmedDaysCountLive.value)
    }

    @Test
    fun nextStepsToTheNextStoryWhileOneIsOpen() {
        viewModel.reloadStoryline()
        // With a story open, next moves between stories rather than between days.
        viewModel.openStory(stories[LAST_DAY]!![1])

        viewModel.selectNextItem()

        // From b the next story is c, and the selected day stays LAST_DAY.
        assertEquals("c", viewModel.selectedStoryLive.value?.uuid)
        assertEquals(dayStart(LAST_DAY), viewModel.selectedDateLive.value)
    }

    @Test
    fun aFailedLoadIsReportedAndKeepsTheLastStoryline() {
        viewModel.reloadStoryline()
        // From here on every storyline load fails with HTTP 500.
        fake.answers["getStoryline"] = { throw HttpException(Response.error<Any>(500, "".toResponseBody())) }

        // Stepping back to EARLIER_DAY starts that failing load.
        viewModel.selectPreviousItem()

        // A 500 is reported as the server error text, the previous storyline stays, and loading
        // ends.
        assertEquals(R.string.error_server, viewModel.errorEvent.value?.getContent())
        assertEquals(listOf("a", "b", "c"), viewModel.storylineLive.value!!.stories.map { it.uuid })
        assertEquals(false, viewModel.loadingLive.value)
    }

    /**
     * Midnight of the day in the system zone, the same form selectedDateLive holds.
     */
    private fun dayStart(day: String) = LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault())

    /**
     * Every test story has the same times and zones. They differ only in id, uuid and confirmed
     * flag, and stays also in type, mode and purpose.
     */
    private fun track(id: Long, uuid: String, confirmed: Boolean) = Story(
        id, uuid, Story.TRACK, "2024-05-03T08:00:00+02:00", "2024-05-03T08:30:00+02:00", "Europe/Oslo", "Europe/Oslo",
        confirmed = confirmed, mode = "car", length = 12_300.0
    )

    /**
     * A stay is a track copy with its type switched, its mode cleared and a purpose set.
     */
    private fun stay(id: Long, uuid: String, confirmed: Boolean) =
        track(id, uuid, confirmed).copy(type = Story.STAY, mode = null, purpose = "work")

    private companion object {
        const val LAST_DAY = "2024-05-03"
        const val EARLIER_DAY = "2024-05-01"
    }
}
