package repository

import api.ApiResult
import api.TrackerApi
import api.apiCall
import de.solvaren.solvaren.network.models.auth.AccessTokenResponse
import de.solvaren.solvaren.network.models.auth.SignInRequest
import de.solvaren.solvaren.network.models.auth.TokenSignInRequest
import di.AppComponentHolder
import javax.inject.Inject

/** Signs the user in against the API. */
class AuthRepository {

    @Inject
    lateinit var trackerApi: TrackerApi

    init {
        AppComponentHolder.component().injectAuthRepository(this)
    }

    suspend fun signIn(email: String, password: String): ApiResult<AccessTokenResponse> =
        apiCall { trackerApi.signIn(SignInRequest(email, password)) }

    /** Signs in with the one-time token of a sign-in link. */
    suspend fun signInWithToken(token: String): ApiResult<AccessTokenResponse> =
        apiCall { trackerApi.signInWithToken(TokenSignInRequest(token)) }
}
