package repository

import api.ApiResult
import api.TrackerApi
import api.apiCall
import de.solvaren.solvaren.network.models.days.DaysResponse
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import de.solvaren.solvaren.network.models.updates.ConfirmDay
import de.solvaren.solvaren.network.models.updates.UpdateStations
import de.solvaren.solvaren.network.models.updates.UpdateStay
import de.solvaren.solvaren.network.models.updates.UpdateTrack
import de.solvaren.solvaren.network.models.user.userFentaLia.UserFentaLia
import retrofit2.HttpException
import retrofit2.Response

/** The user's storyline on the server: its days, a day's stories and the user's corrections. Days are "yyyy-MM-dd". */
class StorylineRepository(private val trackerApi: TrackerApi) {

    suspend fun fetchDays(): ApiResult<DaysResponse> = apiCall { trackerApi.getDays() }

    suspend fun fetchStories(date: String): ApiResult<StorylineResponse> = apiCall { trackerApi.getStoryline(date) }

    suspend fun confirmDay(confirmDay: ConfirmDay, date: String): ApiResult<Unit> =
        apiCall { trackerApi.confirmDay(date, confirmDay).orThrow() }

    suspend fun updateStations(updateStations: UpdateStations, id: Long): ApiResult<Unit> =
        apiCall { trackerApi.updateStations(id, updateStations).orThrow() }

    suspend fun updateStay(updateStay: UpdateStay, id: Long): ApiResult<Unit> =
        apiCall { trackerApi.updateStay(id, updateStay).orThrow() }

    suspend fun updateTrack(updateTrack: UpdateTrack, id: Long): ApiResult<Unit> =
        apiCall { trackerApi.updateTrack(id, updateTrack).orThrow() }

    suspend fun addUserFentaLia(userFentaLia: UserFentaLia): ApiResult<Unit> =
        apiCall { trackerApi.addUserFentaLia(userFentaLia).orThrow() }

    suspend fun updateUserFentaLia(uuid: String, userFentaLia: UserFentaLia): ApiResult<Unit> =
        apiCall { trackerApi.updateUserFentaLia(uuid, userFentaLia).orThrow() }

    suspend fun deleteUserFentaLia(uuid: String): ApiResult<Unit> = apiCall { trackerApi.deleteUserFentaLia(uuid).orThrow() }

    /** Empty answers (204) have no body to convert, so these calls take the response and check it. */
    private fun Response<Unit>.orThrow() {
        if (!isSuccessful) throw HttpException(this)
    }
}
