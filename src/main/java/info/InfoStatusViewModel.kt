package info

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.device.BuildInfo
import session.Session
import no.toi.spor.R
import permission.PermissionSettingsManager
import status.StatusItem

/**
 * ViewModel for the "Info Status" screen which shows various device, permission and
 * runtime information to the user. The ViewModel is responsible for
 * building a list of [StatusItem]s that the UI can display.
 */
class InfoStatusViewModel(
    private val permissionSettingsManager: PermissionSettingsManager,
    private val buildManager: BuildInfo,
    private val resources: Resources,
    private val session: Session,
) : ViewModel() {

    // Public API: expose the status items for UI to consume
    val statusItems: List<StatusItem>
        get() = buildStatusItems()
    // Public API: whether the build reports analytics as enabled
    val hasBuildSupport: Boolean
        get() = buildManager.isAnalyticsEnabled()

    /**
     * The list is rebuilt on every read of statusItems, so each read reflects the permission state
     * and resource strings at that moment.
     */
    private fun buildStatusItems(): List<StatusItem> = buildList {
        // Build-related information
        add(StatusItem(R.string.info_status_app_version, buildManager.getAppVersion()))
        add(StatusItem(R.string.info_status_sdk_version, buildManager.getSdkVersion()))

        // Location service (motion tag service)
        add(
            StatusItem(
                R.string.info_status_location_services,
                enabledText(permissionSettingsManager.isSolvaRenAvailable()),
            ),
        )

        // Location permission: prefer granular info (while in use / always)
        val hasLocation = permissionSettingsManager.hasLocationPermissions()
        // Below Android 10 this is always true, so any granted foreground location is shown as
        // "always".
        val hasBackground = permissionSettingsManager.hasBackgroundLocation()

        add(StatusItem(R.string.info_status_location_permission, locationStatusText(hasLocation, hasBackground)))

        // Activity / motion permission
        add(
            StatusItem(
                R.string.info_status_activity_permission,
                grantedText(permissionSettingsManager.hasActivityRecognition()),
            ),
        )

        // Notification permission (POST_NOTIFICATIONS on API 33+)
        add(
            StatusItem(
                R.string.info_status_notification_permission,
                grantedText(permissionSettingsManager.hasNotificationPermission()),
            ),
        )

        // Bluetooth permissions: only when the build requires them
        if (isBleRequired()) {
            add(
                StatusItem(
                    R.string.info_status_ble_permission,
                    grantedText(permissionSettingsManager.hasBluetoothPermissions()),
                ),
            )
        }

        // Last transmission info
        add(StatusItem(R.string.info_status_last_transmission, session.lastTransmissionText()))

        add(StatusItem(R.string.info_status_last_transmitted_location, session.lastTransmittedLocationText()))
    }

    private fun enabledText(enabled: Boolean): String =
        if (enabled) {
            resources.getString(R.string.info_status_enabled)
        } else {
            resources.getString(R.string.info_status_disabled)
        }

    private fun grantedText(granted: Boolean): String =
        if (granted) {
            resources.getString(R.string.info_status_granted)
        } else {
            resources.getString(R.string.info_status_denied)
        }

    private fun locationStatusText(isLocationPermissionGranted: Boolean, isBackgroundLocationPermissionGranted: Boolean): String =
        when {
            // The order of checks matters. Background location without foreground location falls
            // through to "denied".
            isLocationPermissionGranted && isBackgroundLocationPermissionGranted -> resources.getString(R.string.info_status_always)
            isLocationPermissionGranted -> resources.getString(R.string.info_status_while_in_use)
            else -> resources.getString(R.string.info_status_denied)
        }

    /**
     * The Bluetooth row follows the crash-reporting build flag, not the OS version.
     */
    private fun isBleRequired(): Boolean = buildManager.isCrashReportingEnabled()
}
