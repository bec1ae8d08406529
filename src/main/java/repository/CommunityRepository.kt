package repository

import api.ApiResult
import api.TrackerApi
import api.apiCall
import de.solvaren.solvaren.network.models.statistics.Statistic
import di.AppComponentHolder
import javax.inject.Inject

/** Fetches the community's statistics of a date range, those of an average user, from the API. */
class CommunityRepository {

    @Inject
    lateinit var trackerApi: TrackerApi

    init {
        AppComponentHolder.component().injectCommunityRepository(this)
    }

    suspend fun fetchCommunityStatistics(dateRange: String): ApiResult<Statistic> =
        apiCall { trackerApi.getCommunityStatistics(dateRange) }
}
