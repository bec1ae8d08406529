package api

import de.solvaren.solvaren.network.models.auth.AccessTokenResponse
import de.solvaren.solvaren.network.models.auth.SignInRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** The app's REST API. Paths are relative to uri_scheme + uri_host. */
interface TrackerApi {

    @POST("auth/sign-in")
    suspend fun signIn(@Body request: SignInRequest): AccessTokenResponse
}
