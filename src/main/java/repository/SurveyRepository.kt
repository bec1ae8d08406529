package repository

import api.ApiResult
import api.TrackerApi
import api.apiCall
import de.solvaren.solvaren.network.models.survey.Survey

/** Fetches the current survey from the API. */
class SurveyRepository(private val trackerApi: TrackerApi) {

    suspend fun getSurvey(): ApiResult<Survey> = apiCall { trackerApi.getSurvey() }
}
