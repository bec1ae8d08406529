/*
 * Declares the server's REST endpoints as Retrofit suspend functions. A call that returns a
 * decoded model throws HttpException on a non-2xx status and IOException when the connection
 * fails, and apiCall turns these into ApiResult.Failure. A call returning Response<Unit> hands
 * back the raw response instead, so its caller checks the status with orThrow.
 */
package api

import de.solvaren.solvaren.network.models.auth.AccessTokenResponse
import de.solvaren.solvaren.network.models.auth.SignInRequest
import de.solvaren.solvaren.network.models.auth.TokenSignInRequest
import de.solvaren.solvaren.network.models.commons.ModesResponse
import de.solvaren.solvaren.network.models.commons.PurposesResponse
import de.solvaren.solvaren.network.models.days.DaysResponse
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import de.solvaren.solvaren.network.models.updates.ConfirmDay
import de.solvaren.solvaren.network.models.updates.UpdateStations
import de.solvaren.solvaren.network.models.updates.UpdateStay
import de.solvaren.solvaren.network.models.updates.UpdateTrack
import de.solvaren.solvaren.network.models.user.userGap.UserGap
import de.solvaren.solvaren.network.models.statistics.Statistic
import de.solvaren.solvaren.network.models.survey.Survey
import de.solvaren.solvaren.network.models.user.DeviceToken
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The app's REST API. Paths are relative to uri_scheme + uri_host. */
interface TrackerApi {

    /**
     * ApiRequestHandler reads the auth value of an AccessTokenResponse from the session for the
     * Bearer header, once one is stored there.
     */
    @POST("auth/sign-in")
    suspend fun signIn(@Body request: SignInRequest): AccessTokenResponse

    @POST("auth/token")
    suspend fun signInWithToken(@Body request: TokenSignInRequest): AccessTokenResponse

    /** Deletes the signed-in user's account with its tokens and stories. */
    @DELETE("account")
    suspend fun deleteAccount(): Response<Unit>

    /**
     * No Response wrapper is declared, so a failed update surfaces as an exception rather than as
     * a response to inspect.
     */
    @PUT("devices/token")
    suspend fun updateDeviceToken(@Body token: DeviceToken)

    /** The user's statistics of a date range "yyyy-MM-dd/yyyy-MM-dd". */
    @GET("statistics")
    suspend fun getStatistics(@Query("range") dateRange: String): Statistic

    /** The community's statistics of a date range, as the values of one average user. */
    @GET("statistics/community")
    suspend fun getCommunityStatistics(@Query("range") dateRange: String): Statistic

    /**
     * These plain GETs return decoded bodies, so a failure reaches the caller only as an
     * exception.
     */
    @GET("survey")
    suspend fun getSurvey(): Survey

    @GET("days")
    suspend fun getDays(): DaysResponse

    /**
     * Retrofit URL-encodes a path value, so a slash inside date becomes %2F rather than a new
     * segment.
     */
    @GET("storyline/{date}")
    suspend fun getStoryline(@Path("date") date: String): StorylineResponse

    @GET("modes")
    suspend fun getModes(): ModesResponse

    @GET("purposes")
    suspend fun getPurposes(): PurposesResponse

    /**
     * A non-2xx answer does not throw here; unless the caller runs orThrow on it, a failed
     * confirmation goes unnoticed.
     */
    @PUT("storyline/{date}/confirm")
    suspend fun confirmDay(@Path("date") date: String, @Body confirmDay: ConfirmDay): Response<Unit>

    @PUT("tracks/{id}")
    suspend fun updateTrack(@Path("id") id: Long, @Body updateTrack: UpdateTrack): Response<Unit>

    @PUT("tracks/{id}/stations")
    suspend fun updateStations(@Path("id") id: Long, @Body updateStations: UpdateStations): Response<Unit>

    @PUT("stays/{id}")
    suspend fun updateStay(@Path("id") id: Long, @Body updateStay: UpdateStay): Response<Unit>

    /**
     * A new gap is posted without an id in the path, while the update and delete below address an
     * existing gap by its uuid.
     */
    @POST("user-gaps")
    suspend fun addUserGap(@Body userGap: UserGap): Response<Unit>

    @PUT("user-gaps/{uuid}")
    suspend fun updateUserGap(@Path("uuid") uuid: String, @Body userGap: UserGap): Response<Unit>

    @DELETE("user-gaps/{uuid}")
    suspend fun deleteUserGap(@Path("uuid") uuid: String): Response<Unit>
}
