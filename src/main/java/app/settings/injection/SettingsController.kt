/*
 * Exposes settings that are read from and written to the Session, plus two LiveData streams for
 * the screen to observe. Each property access goes straight to the session, and nothing is cached
 * here. deleteAccount runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * Its outcome arrives either as accountDeleted turning true or as a new apiError. logout only
 * drops the stored access token.
 */
package app.settings.injection

import analytics.Analytics
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiError
import api.ApiResult
import app.device.BatteryOptimizationManager
import app.device.BuildInfo
import app.device.TrackerManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import device.BackgroundScheduler
import kotlinx.coroutines.launch
import no.toi.spor.R
import permission.PermissionSettingsManager
import repository.ProfileRepository
import session.Cache
import session.Session

/** The state and actions of the settings screen and of the account deletion. */
class SettingsController(
    private val session: Session,
    private val cache: Cache,
    private val buildInfo: BuildInfo,
    private val trackerManager: TrackerManager,
    private val batteryOptimizationManager: BatteryOptimizationManager,
    private val permissionSettingsManager: PermissionSettingsManager,
    private val backgroundScheduler: BackgroundScheduler,
    private val analytics: Analytics,
    private val resources: Resources
) : ViewModel() {

    /**
     * Starts at false so observers see a defined value before any deletion. Only deleteAccount
     * changes it, and only to true.
     */
    private val mutableAccountDeleted = MutableLiveData(false)
    /**
     * Has no initial value, so observers receive nothing until a deletion fails.
     */
    private val mutableApiError = MutableLiveData<ApiError>()

    val accountDeleted: LiveData<Boolean> = mutableAccountDeleted
    val apiError: LiveData<ApiError> = mutableApiError

    val userEmail: String
        get() = session.getString(R.string.user_email, "")

    /** The consent the app applies to crash reporting at each start; a change applies at once. */
    var isCrashReportingOn: Boolean
        get() = session.isTermsAccepted()
        set(value) {
            session.setBoolean(R.string.pref_terms_accepted, value)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(value)
        }

    var isWifiTransferOnly: Boolean
        get() = session.getBoolean(R.string.pref_wifi_transfer_only, false)
        set(value) = session.setBoolean(R.string.pref_wifi_transfer_only, value)

    fun logout() {
        session.accessTokenResponse = null
    }

    /** Deletes the account on the server; then the session is cleared. */
    fun deleteAccount() {
        viewModelScope.launch {
            when (val result = ProfileRepository().deleteAccount()) {
                is ApiResult.Success -> {
                    // The session is cleared before the flag is set, so an observer reacting to
                    // accountDeleted finds the session already empty.
                    session.clear()
                    mutableAccountDeleted.value = true
                }
                is ApiResult.Failure -> mutableApiError.value = ApiError.from(result.exception)
            }
        }
    }
}
