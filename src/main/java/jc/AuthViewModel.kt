/*
 * Signs a user in either by e-mail and password or by a token taken from a sign-in link, both
 * through the repository. Each path raises its own busy flag and clears it when the call returns.
 * It then hands the result to one shared handler, which either stores the token response in the
 * session and marks the user signed in, or publishes an ApiError built from the failure.
 */
package jc

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiError
import api.ApiResult
import de.solvaren.solvaren.network.models.auth.AccessTokenResponse
import kotlinx.coroutines.launch
import no.toi.spor.R
import repository.AuthRepository
import session.Session

/** The sign-in screen's state: signing in with e-mail and password or with a sign-in link. */
class AuthViewModel(
    private val authRepository: AuthRepository,
    private val session: Session
) : ViewModel() {

    private val loading = MutableLiveData(false)
    private val autoLoginPerforming = MutableLiveData(false)
    private val apiError = MutableLiveData<ApiError>()
    /**
     * Starts true when the session already holds a token response that carries auth.
     */
    private val userLoggedIn = MutableLiveData(session.accessTokenResponse?.auth != null)

    fun getLoading(): LiveData<Boolean> = loading

    fun getAutoLoginPerforming(): LiveData<Boolean> = autoLoginPerforming

    fun getApiError(): LiveData<ApiError> = apiError

    fun getUserLoggedIn(): LiveData<Boolean> = userLoggedIn

    /** The explanation above the buttons is shown until a user has signed in on this device. */
    fun isHelpVisible(): Boolean = session.getString(R.string.user_email, "").isEmpty()

    fun isOnboardingCompleted(): Boolean = session.getBoolean(R.string.pref_onboarding_finished, false)

    fun signIn(email: String, password: String) {
        loading.value = true
        viewModelScope.launch {
            val result = authRepository.signIn(email, password)
            loading.value = false
            // The e-mail is stored only after a successful sign-in, which makes isHelpVisible
            // false from then on.
            if (result is ApiResult.Success) session.setString(R.string.user_email, email)
            handle(result)
        }
    }

    /** A sign-in link, <server>/auth/login?token=..., signs the user in with its token. */
    fun checkAuthDeepLink(uri: Uri?) {
        // A path such as /auth/login/ matches once its trailing slash is trimmed. A null uri, any
        // other path or a missing token parameter returns before any flag is set or request is
        // made.
        val token = uri?.takeIf { it.path?.trimEnd('/')?.endsWith(AUTH_LINK_PATH) == true }
            ?.getQueryParameter("token") ?: return
        autoLoginPerforming.value = true
        viewModelScope.launch {
            val result = authRepository.signInWithToken(token)
            autoLoginPerforming.value = false
            handle(result)
        }
    }

    private fun handle(result: ApiResult<AccessTokenResponse>) {
        when (result) {
            is ApiResult.Success -> {
                // The session is written before the flag changes, so an observer reacting to
                // userLoggedIn already finds the token response there.
                session.accessTokenResponse = result.value
                userLoggedIn.value = true
            }
            is ApiResult.Failure -> apiError.value = ApiError.from(result.exception)
        }
    }

    private companion object {
        const val AUTH_LINK_PATH = "auth/login"
    }
}
