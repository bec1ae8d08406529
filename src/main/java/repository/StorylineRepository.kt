/*
 * Wraps each storyline call of the tracker API in apiCall, so every method returns an ApiResult.
 * The two read calls hand back the parsed body. The write calls pass their response through
 * orThrow inside the same block and yield ApiResult<Unit>. The API object comes through the
 * constructor, unlike the field-injected repositories.
 */
package repository

import api.ApiResult
import api.TrackerApi
import api.apiCall
import api.orThrow
import de.solvaren.solvaren.network.models.days.DaysResponse
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import de.solvaren.solvaren.network.models.updates.ConfirmDay
import de.solvaren.solvaren.network.models.updates.UpdateStations
import de.solvaren.solvaren.network.models.updates.UpdateStay
import de.solvaren.solvaren.network.models.updates.UpdateTrack
import de.solvaren.solvaren.network.models.user.userGap.UserGap

/** The user's storyline on the server: its days, a day's stories and the user's corrections. Days are "yyyy-MM-dd". */
class StorylineRepository(private val trackerApi: TrackerApi) {

    /**
     * Takes no range, so which days come back is decided by the API call alone.
     */
    suspend fun fetchDays(): ApiResult<DaysResponse> = apiCall { trackerApi.getDays() }

    /**
     * date is one day as "yyyy-MM-dd", passed to getStoryline unchanged.
     */
    suspend fun fetchStories(date: String): ApiResult<StorylineResponse> = apiCall { trackerApi.getStoryline(date) }

    /**
     * The API takes the date first and the body second, the reverse of this method's parameter
     * order.
     */
    suspend fun confirmDay(confirmDay: ConfirmDay, date: String): ApiResult<Unit> =
        apiCall { trackerApi.confirmDay(date, confirmDay).orThrow() }

    /**
     * As with confirmDay, the API takes the id first and the body second.
     */
    suspend fun updateStations(updateStations: UpdateStations, id: Long): ApiResult<Unit> =
        apiCall { trackerApi.updateStations(id, updateStations).orThrow() }

    suspend fun updateStay(updateStay: UpdateStay, id: Long): ApiResult<Unit> =
        apiCall { trackerApi.updateStay(id, updateStay).orThrow() }

    suspend fun updateTrack(updateTrack: UpdateTrack, id: Long): ApiResult<Unit> =
        apiCall { trackerApi.updateTrack(id, updateTrack).orThrow() }

    /**
     * A new gap needs no uuid argument; updating and deleting name the gap by its uuid.
     */
    suspend fun addUserGap(userGap: UserGap): ApiResult<Unit> =
        apiCall { trackerApi.addUserGap(userGap).orThrow() }

    suspend fun updateUserGap(uuid: String, userGap: UserGap): ApiResult<Unit> =
        apiCall { trackerApi.updateUserGap(uuid, userGap).orThrow() }

    /**
     * Only the uuid is sent, with no body.
     */
    suspend fun deleteUserGap(uuid: String): ApiResult<Unit> = apiCall { trackerApi.deleteUserGap(uuid).orThrow() }
}
