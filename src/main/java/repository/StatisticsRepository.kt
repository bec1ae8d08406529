/*
 * Implements StatisticsService by passing the date range unchanged to the tracker API's statistics
 * endpoint inside apiCall, which yields an ApiResult. The init block fills the injected API field
 * during construction, before fetchStatistics can run.
 */
package repository

import api.ApiResult
import api.StatisticsService
import api.TrackerApi
import api.apiCall
import de.solvaren.solvaren.network.models.statistics.Statistic
import di.AppComponentHolder
import javax.inject.Inject

/** Fetches the user's statistics of a date range from the API. */
class StatisticsRepository : StatisticsService {

    @Inject
    lateinit var trackerApi: TrackerApi

    init {
        AppComponentHolder.component().injectStatisticsRepository(this)
    }

    /**
     * The range text goes to the API as is; no format check happens here.
     */
    override suspend fun fetchStatistics(dateRange: String): ApiResult<Statistic> =
        apiCall { trackerApi.getStatistics(dateRange) }
}
