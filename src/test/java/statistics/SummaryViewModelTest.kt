package statistics

import api.ApiResult
import api.SettingsService
import app.device.BuildInfo
import de.solvaren.solvaren.exceptions.ApiException
import de.solvaren.solvaren.network.models.statistics.AttributeType
import de.solvaren.solvaren.network.models.statistics.Statistic
import de.solvaren.solvaren.network.models.statistics.StatisticAttribute
import no.toi.spor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import permission.AppClock
import solvaren.SolvaRenProxy
import java.io.IOException
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

@RunWith(RobolectricTestRunner::class)
class SummaryViewModelTest {

    private val application = RuntimeEnvironment.getApplication()
    private val buildInfo = BuildInfo(application, SolvaRenProxy(application))

    private class FakeService(val result: ApiResult<Statistic>) : SettingsService {
        val ranges = mutableListOf<String>()

        override suspend fun fetchStatistics(dateRange: String): ApiResult<Statistic> {
            ranges += dateRange
            return result
        }
    }

    private val statistic = StatisticAttribute(AttributeType.COUNT, mapOf("Mode::Walk" to 2f)).let {
        Statistic(Statistic.Attributes(emptyList(), it, it, it, it, 7))
    }

    /** The picker's label for this week is the range the statistics are fetched for. */
    @Test
    fun theTabLabelPickedIsTheRangeFetched() {
        val state = StatisticsViewModel(buildInfo, AppClock()).selectionState
        val service = FakeService(ApiResult.Success(statistic))
        val viewModel = SummaryViewModel(service, buildInfo)

        viewModel.updateDateRange(application, state.getTabLabel(state.getLastIndex()))

        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        assertEquals(listOf("$monday/${monday.plusDays(6)}"), service.ranges)
        assertEquals(7, viewModel.statisticEntity.value?.days)
        assertEquals(true, viewModel.hasData.value)
        assertEquals(false, viewModel.loading.value)
    }

    @Test
    fun aFailedFetchBecomesTheScreensErrorWithoutData() {
        val failure = ApiResult.Failure(ApiException(R.string.error_network, IOException("offline")))
        val viewModel = SummaryViewModel(FakeService(failure), buildInfo)

        viewModel.updateDateRange(application, "2024-05-13/2024-05-19")

        assertEquals(R.string.error_network, viewModel.apiError.value?.messageId)
        assertEquals(false, viewModel.hasData.value)
        assertNull(viewModel.statisticEntity.value)
    }
}
