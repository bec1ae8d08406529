package statistics

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiError
import api.ApiResult
import api.StatisticsService
import app.device.BuildInfo
import de.solvaren.solvaren.network.models.statistics.StatisticAttribute
import de.solvaren.solvaren.network.models.statistics.StatisticEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The user's statistics of the date range picked on the statistics screen: the entity for the
 * summary and records, and its CO2 attribute for the emissions per mode.
 */
class SummaryViewModel(
    private val statisticsService: StatisticsService,
    private val buildManager: BuildInfo
) : ViewModel() {

    private val mutableStatisticEntity = MutableLiveData<StatisticEntity>()
    private val mutableStatisticAttribute = MutableLiveData<StatisticAttribute>()
    private val mutableLoading = MutableLiveData<Boolean>()
    private val mutableApiError = MutableLiveData<ApiError>()
    private val mutableHasData = MutableLiveData<Boolean>()

    val statisticEntity: LiveData<StatisticEntity> = mutableStatisticEntity
    val statisticAttribute: LiveData<StatisticAttribute> = mutableStatisticAttribute
    val loading: LiveData<Boolean> = mutableLoading
    val apiError: LiveData<ApiError> = mutableApiError
    val hasData: LiveData<Boolean> = mutableHasData

    /** The range last picked, "yyyy-MM-dd/yyyy-MM-dd"; null until the picker reports one. */
    private var dateRange: String? = null
    private var fetchJob: Job? = null

    /** The emissions section is a newer feature that legacy builds leave out. */
    fun isEmissionsVisible(): Boolean = !buildManager.isLegacyMode()

    fun updateDateRange(context: Context, dateRange: String) {
        this.dateRange = dateRange
        refresh(context)
    }

    /**
     * Fetches the statistics of the current range again. A fetch still running for an earlier
     * range is cancelled, so its result cannot overwrite this one.
     */
    fun refresh(context: Context) {
        val range = dateRange
        if (range == null) {
            mutableLoading.value = false
            return
        }
        val appContext = context.applicationContext
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            mutableLoading.value = true
            when (val result = statisticsService.fetchStatistics(range)) {
                is ApiResult.Success -> {
                    val entity = StatisticEntity(appContext, result.value)
                    // The entity goes first: the attribute's observer reads the entity's modes.
                    mutableStatisticEntity.value = entity
                    mutableStatisticAttribute.value = entity.carbonEmission
                    mutableHasData.value = true
                }
                is ApiResult.Failure -> {
                    mutableApiError.value = ApiError.from(result.exception)
                    // Statistics loaded before stay on screen.
                    mutableHasData.value = mutableStatisticEntity.value != null
                }
            }
            mutableLoading.value = false
        }
    }
}
