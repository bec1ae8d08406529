package community

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiError
import api.ApiResult
import api.StatisticsService
import app.device.BuildInfo
import de.solvaren.solvaren.network.models.statistics.CommunityStatistics
import de.solvaren.solvaren.network.models.statistics.StatisticEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.CommunityRepository

/** The user's statistics next to the community's for the date range picked on the community screen. */
class CommunityStatisticsViewModel(
    private val statisticsService: StatisticsService,
    private val communityRepository: CommunityRepository,
    private val buildManager: BuildInfo
) : ViewModel() {

    private val mutableStatistics = MutableLiveData<CommunityStatistics>()
    private val mutableLoading = MutableLiveData<Boolean>()
    private val mutableApiError = MutableLiveData<ApiError>()
    private val mutableHasData = MutableLiveData<Boolean>()

    val statistics: LiveData<CommunityStatistics> = mutableStatistics
    val loading: LiveData<Boolean> = mutableLoading
    val apiError: LiveData<ApiError> = mutableApiError
    val hasData: LiveData<Boolean> = mutableHasData

    /** The range last picked, "yyyy-MM-dd/yyyy-MM-dd"; null until the picker reports one. */
    private var dateRange: String? = null
    private var fetchJob: Job? = null

    /** The travel speed comparison is a newer feature that legacy builds leave out. */
    fun isTravelSpeedEnabled(): Boolean = !buildManager.isLegacyMode()

    fun updateDateRange(context: Context, dateRange: String) {
        this.dateRange = dateRange
        refreshStatistics(context)
    }

    /**
     * Fetches both statistics of the current range again; a fetch still running for an earlier
     * range is cancelled. The comparison needs both, so either failing shows its error.
     */
    fun refreshStatistics(context: Context) {
        val range = dateRange
        if (range == null) {
            mutableLoading.value = false
            return
        }
        val appContext = context.applicationContext
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            mutableLoading.value = true
            val user = statisticsService.fetchStatistics(range)
            val community = communityRepository.fetchCommunityStatistics(range)
            if (user is ApiResult.Success && community is ApiResult.Success) {
                mutableStatistics.value = CommunityStatistics(
                    StatisticEntity(appContext, user.value),
                    StatisticEntity(appContext, community.value)
                )
                mutableHasData.value = true
            } else {
                val failure = user as? ApiResult.Failure ?: community as ApiResult.Failure
                mutableApiError.value = ApiError.from(failure.exception)
                // A comparison loaded before stays on screen.
                mutableHasData.value = mutableStatistics.value != null
            }
            mutableLoading.value = false
        }
    }
}
