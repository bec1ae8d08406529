/*
 * Wraps the two attribute requests of TrackerApi in apiCall, so each fetch yields an ApiResult of
 * its response; nothing is cached between calls.
 */
package attributes

import api.ApiResult
import api.TrackerApi
import api.apiCall
import de.solvaren.solvaren.network.models.commons.ModesResponse
import de.solvaren.solvaren.network.models.commons.PurposesResponse

/** The API's modes of transport and purposes of stay. */
class AttributesRepository(private val trackerApi: TrackerApi) {

    /**
     * Modes and purposes are fetched separately, and neither call depends on the other.
     */
    suspend fun fetchModes(): ApiResult<ModesResponse> = apiCall { trackerApi.getModes() }

    suspend fun fetchPurposes(): ApiResult<PurposesResponse> = apiCall { trackerApi.getPurposes() }
}
