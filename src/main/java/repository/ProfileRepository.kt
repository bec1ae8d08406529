package repository

import api.ApiResult
import api.TrackerApi
import api.apiCall
import di.AppComponentHolder
import javax.inject.Inject
import retrofit2.HttpException

/** The user's profile on the server: deletes the account. */
class ProfileRepository {

    @Inject
    lateinit var trackerApi: TrackerApi

    init {
        AppComponentHolder.component().injectProfileRepository(this)
    }

    /** The answer (204) has no body to convert, so the call takes the response and checks it. */
    suspend fun deleteAccount(): ApiResult<Unit> = apiCall {
        trackerApi.deleteAccount().let { if (!it.isSuccessful) throw HttpException(it) }
    }
}
