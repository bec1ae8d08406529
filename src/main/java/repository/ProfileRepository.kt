package repository

import api.ApiResult
import api.TrackerApi
import api.apiCall
import api.orThrow
import di.AppComponentHolder
import javax.inject.Inject

/** The user's profile on the server: deletes the account. */
class ProfileRepository {

    @Inject
    lateinit var trackerApi: TrackerApi

    init {
        AppComponentHolder.component().injectProfileRepository(this)
    }

    suspend fun deleteAccount(): ApiResult<Unit> = apiCall { trackerApi.deleteAccount().orThrow() }
}
