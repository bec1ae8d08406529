/*
 * Fetches the survey from SurveyRepository and publishes the result through three LiveData streams
 * for SurveyFragment: loading, survey and error. fetchSurvey does nothing when isExperimentalUi is
 * true. Otherwise it sets loading, waits for the repository, then posts either the survey or an
 * ApiError. A survey with an empty URL is turned into an error.
 */
package survey

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.BuildInfo
import repository.SurveyRepository
import de.solvaren.solvaren.exceptions.ApiException
import de.solvaren.solvaren.network.models.survey.Survey
import kotlinx.coroutines.launch
import api.ApiError
import api.ApiResult

class SurveyViewModel(
    private val repository: SurveyRepository,
    private val buildManager: BuildInfo
) : ViewModel() {

    private val surveyLiveData = MutableLiveData<Survey>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<ApiError>()

    private val surveyEnabled = true
    private val fetchEnabled = true

    fun getLoadingLiveData(): MutableLiveData<Boolean> = loadingLiveData
    fun getSurveyLiveData(): MutableLiveData<Survey> = surveyLiveData

    fun getErrorLiveData(): MutableLiveData<ApiError> = errorLiveData

    fun isSurveyEnabled() = surveyEnabled
    fun isFetchEnabled() = fetchEnabled

    private fun postError(apiException: ApiException) {
        errorLiveData.value = ApiError.from(apiException)
    }


    /**
     * An empty URL posts ApiError.emptyUrl(), so the fragment shows the retry snackbar instead of
     * loading a blank page.
     */
    private fun showSurvey(survey: Survey) {
        if (survey.url.isEmpty()) {
            errorLiveData.value = ApiError.emptyUrl()
        } else {
            surveyLiveData.value = survey
        }
    }

    /**
     * viewModelScope runs on the main thread, which is why setting .value directly is allowed
     * here. If the result is neither Success nor Failure, nothing is posted, but loading is still
     * cleared.
     */
    fun fetchSurvey() {
        if (buildManager.isExperimentalUi()) return
        viewModelScope.launch {
            loadingLiveData.value = true
            val result = repository.getSurvey()
            if (result is ApiResult.Success) {
                showSurvey(result.value)
            } else if (result is ApiResult.Failure) {
                postError(result.exception)
            }
            // Loading ends after either outcome.
            loadingLiveData.value = false
        }
    }
}
