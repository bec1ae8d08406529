/*
 * Checks SummaryViewModel against a FakeService, with no server involved. The fake records every
 * date range it is asked for and returns a fixed result.
 */
package statistics

import api.ApiResult
import api.StatisticsService
import app.device.BuildInfo
import de.solvaren.solvaren.exceptions.ApiException
import de.solvaren.solvaren.network.models.statistics.Statistic
import no.toi.spor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import solvaren.SolvaRenProxy
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class SummaryViewModelTest {

    private val application = RuntimeEnvironment.getApplication()
    private val buildInfo = BuildInfo(application, SolvaRenProxy(application))

    /**
     * Each fetchStatistics call appends its range to ranges and returns the same result, whatever
     * the range.
     */
    private class FakeService(val result: ApiResult<Statistic>) : StatisticsService {
        val ranges = mutableListOf<String>()

        override suspend fun fetchStatistics(dateRange: String): ApiResult<Statistic> {
            ranges += dateRange
            return result
        }
    }

    @Test
    fun aFailedFetchBecomesTheScreensErrorWithoutData() {
        val failure = ApiResult.Failure(ApiException(R.string.error_network, IOException("offline")))
        val viewModel = SummaryViewModel(FakeService(failure), buildInfo)

        // The asserts run right after this call with nothing in between that waits.
        viewModel.updateDateRange(application, "2024-05-13/2024-05-19")

        // The failure must show as the screen's error: its message id reaches apiError, hasData
        // becomes false, and no statistic entity is published.
        assertEquals(R.string.error_network, viewModel.apiError.value?.messageId)
        assertEquals(false, viewModel.hasData.value)
        assertNull(viewModel.statisticEntity.value)
    }
}
