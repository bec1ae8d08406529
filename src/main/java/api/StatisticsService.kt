package api

import de.solvaren.solvaren.network.models.statistics.Statistic

/** Where the statistics screens get the user's statistics from; StatisticsRepository fetches them. */
interface StatisticsService {
    suspend fun fetchStatistics(dateRange: String): ApiResult<Statistic>
}
