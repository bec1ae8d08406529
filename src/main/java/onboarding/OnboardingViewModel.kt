package onboarding

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.BatteryOptimizationManager
import app.device.BuildInfo
import app.device.WebBrowserManager
import session.Session
import kotlinx.coroutines.launch
import no.toi.spor.R
import permission.PermissionSettingsManager

/**
 * Drives onboarding UI state and user interactions.
 * - Tracks the selected page and persists onboarding completion.
 * - Exposes a list of [OnboardingStep]s based on build capabilities and permissions.
 * - Encapsulates logic for moving forward and immediate permission requests.
 */
class OnboardingViewModel(
    private val session: Session,
    private val permissionSettingsManager: PermissionSettingsManager,
    private val batterySettingsManager: BatteryOptimizationManager,
    private val webBrowserManager: WebBrowserManager,
    private val buildManager: BuildInfo,
) : ViewModel() {

    /** LiveData of the currently selected onboarding page index, restored from the session. */
    var selectedPage: MutableLiveData<Int> = MutableLiveData(loadSelectedPage())
        private set

    /** Emits true once onboarding has been finished. */
    val finished: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Ordered list of onboarding steps adapted to the current build flags and session state.
     */
    val pages: List<OnboardingStep> = run {
        // selectedPage is an index into this list, and the index is saved in the session. Adding,
        // removing or reordering steps changes which step a stored index points to.
        val result = mutableListOf<OnboardingStep>(OnboardingStep.LocationStep)
        result.add(OnboardingStep.MotionStep)
        result.add(OnboardingStep.NotificationStep)

        // Conditionally add activity recognition permission step
        if (buildManager.isCrashReportingEnabled()) {
            result.add(OnboardingStep.ActivityRecognitionStep)
        }

        if (buildManager.isAtLeastAndroid10()) {
            result.add(OnboardingStep.BackgroundLocationStep)
        }

        if (buildManager.isAtLeastAndroid13()) {
            result.add(OnboardingStep.BluetoothStep)
        }

        result.add(OnboardingStep.BatteryStep)
        result.add(OnboardingStep.PowerSaveStep)

        // This step disappears once the session reports it as seen. The page count can therefore
        // differ between launches for the same stored index.
        if (buildManager.isAutoUpdateEnabled() && !session.isBatteryOptimizationStepSeen()) {
            result.add(OnboardingStep.BatteryOptimizationStep)
        }

        result.add(OnboardingStep.FinishStep)
        result
    }

    /** Advance to the next onboarding page. */
    fun advancePage() {
        // With a null value nothing happens. The new index is saved before the LiveData changes,
        // so a restart resumes at the new page.
        val current = selectedPage.value ?: return
        val nextPage = current + 1
        session.setInt(R.string.pref_onboarding_selected_page_number, nextPage)
        selectedPage.value = nextPage
    }

    /** Open the FAQ page. */
    fun openFaq(activity: Activity) {
        webBrowserManager.openPath(activity, R.string.uri_path_faq)
    }

    /** Marks onboarding as completed and notifies observers. */
    fun finishOnboarding() {
        session.setBoolean(R.string.pref_onboarding_finished, true)
        finished.value = true
    }

    /**
     * Proceeds to the next page when activity recognition permission is available; otherwise
     * requests it and advances once granted.
     */
    fun onActivityRecognitionNext(activity: Activity) {
        // This checks ACTIVITY_RECOGNITION, which counts as granted below Android 10, so older
        // devices advance at once.
        if (isActivityRecognitionGranted()) {
            advancePage()
        } else {
            // The page advances only when the permission is granted. A denial leaves the user on
            // the same page.
            permissionSettingsManager.requestActivityRecognition(activity) {
                advancePage()
            }
        }
    }

    /**
     * Proceeds to the next page when battery optimization settings are ok; otherwise opens the
     * system battery settings.
     */
    fun onBatteryNext(activity: Activity, rootView: ViewGroup) {
        // The page advances when shouldPromptBatteryOptimization is false. Otherwise the settings
        // screen opens and the page stays until the next press.
        if (!shouldPromptBatteryOptimization()) {
            advancePage()
        } else {
            batterySettingsManager.openBatterySettings(activity, rootView)
        }
    }

    /**
     * Proceeds to the next page when Bluetooth permissions are already granted; otherwise
     * requests Bluetooth permissions and re-checks afterwards.
     */
    fun onBluetoothNext(activity: Activity) {
        // This checks and requests the Bluetooth permission set.
        if (isBluetoothGranted()) {
            advancePage()
        } else {
            permissionSettingsManager.requestBluetooth(activity) {
                // After the callback the set is checked again, and the whole flow restarts if
                // anything is still missing.
                if (!isBluetoothGranted()) {
                    onBluetoothNext(activity)
                } else {
                    advancePage()
                }
            }
        }
    }

    /**
     * On permission next when location permission is granted, advance to next page. Otherwise, request
     * location permission.
     */
    fun onLocationPermissionNext(activity: Activity) {
        if (isLocationFullyGranted()) {
            advancePage()
        } else {
            permissionSettingsManager.requestLocation(activity) {
                // Work in viewModelScope is cancelled when the ViewModel is cleared, so a late
                // callback cannot advance a discarded flow.
                viewModelScope.launch {
                    // On Android 11+ location takes two rounds. Granting COARSE and FINE triggers onSuccess
                    // while background location is still missing, and the recursive call then
                    // requests BACKGROUND.
                    if (!isLocationFullyGranted()) {
                        onLocationPermissionNext(activity)
                    } else {
                        advancePage()
                    }
                }
            }
        }
    }

    /**
     * When motion tag is available, advance to next page. Otherwise, open the motion tag settings.
     */
    fun onLocationServicesNext(activity: Activity) {
        if (isSolvaRenAvailable()) {
            advancePage()
        } else {
            permissionSettingsManager.openSolvaRenSettings(activity)
        }
    }

    /**
     * On notification next when notification permission is granted, advance to next page. Otherwise, request
     * notification permission.
     */
    fun onNotificationNext(activity: Activity) {
        if (isNotificationGranted()) {
            advancePage()
        } else {
            // Both a grant and a plain denial advance the page. After a permanent denial the
            // manager only shows a dialog and calls neither callback, so the page stays.
            permissionSettingsManager.requestNotifications(
                activity,
                onSuccess = { advancePage() },
                onDenied = { advancePage() },
            )
        }
    }

    /**
     * Open power save settings
     */
    fun onPowerSaveNext(activity: Activity) {
        // The page advances only when isSolvaRenActive returns false. Otherwise battery saver
        // settings open.
        if (!isPowerSaveEnabled()) {
            advancePage()
        } else {
            batterySettingsManager.openBatterySaverSettings(activity)
        }
    }

    /** Stores the seen flag and proceeds to the next step. */
    fun markSeen() {
        session.setSeen(true)
        advancePage()
    }

    // --- Simple state readers ---
    fun isActivityRecognitionGranted(): Boolean = permissionSettingsManager.hasActivityRecognition()
    fun isBluetoothGranted(): Boolean = permissionSettingsManager.hasBluetoothPermissions()
    fun isLocationFullyGranted(): Boolean =
        permissionSettingsManager.hasLocationPermissions() && permissionSettingsManager.hasBackgroundLocation()
    fun isSolvaRenAvailable(): Boolean = permissionSettingsManager.isSolvaRenAvailable()
    fun isNotificationGranted(): Boolean = permissionSettingsManager.hasNotificationPermission()

    fun locationButtonText(): Int = enableButtonText(isLocationFullyGranted())
    fun locationServicesButtonText(): Int = enableButtonText(isSolvaRenAvailable())
    fun notificationButtonText(): Int = enableButtonText(isNotificationGranted())

    /** Returns the last stored onboarding page number (or 0). */
    private fun loadSelectedPage(): Int {
        // Returns 0, the first page, when nothing has been stored yet.
        return session.getInt(R.string.pref_onboarding_selected_page_number, 0)
    }

    /** Whether battery optimization handling is required. */
    fun shouldPromptBatteryOptimization(): Boolean {
        return batterySettingsManager.shouldPromptBatteryOptimization()
    }

    /** Returns true when power save mode handling is required. */
    fun isPowerSaveEnabled(): Boolean = batterySettingsManager.isSolvaRenActive()

    /** Button text for the activity recognition step. */
    fun activityRecognitionStepText(): Int = enableButtonText(isActivityRecognitionGranted())

    /** Button text for the Bluetooth permission step. */
    fun bluetoothStepText(): Int = enableButtonText(isBluetoothGranted())

    /** Button text for the battery optimisation step. */
    fun batteryStepText(): Int = batteryButtonText(shouldPromptBatteryOptimization())

    /** Generic helper for battery optimisation button copy. */
    private fun batteryButtonText(shouldPrompt: Boolean): Int {
        return if (shouldPrompt) {
            R.string.onboarding_battery_optimization_button
        } else {
            R.string.onboarding_ok_understood
        }
    }

    /** Generic helper for yes/no permission button copy. */
    private fun enableButtonText(isGranted: Boolean): Int {
        return if (isGranted) R.string.onboarding_ok_understood else R.string.onboarding_enable
    }

    /** Generic helper for power save button copy. */
    private fun powerSaveButtonText(isEnabled: Boolean): Int {
        return if (isEnabled) R.string.onboarding_power_save_mode_button else R.string.onboarding_ok_understood
    }

    /** Button text for the power save step. */
    fun powerSaveStepText(): Int = powerSaveButtonText(isPowerSaveEnabled())

    companion object
}
