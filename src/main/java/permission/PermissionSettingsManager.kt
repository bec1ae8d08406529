package permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import app.device.BuildInfo
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import dialog.showConfirmDialog
import dialog.showMessageDialog
import logging.Logger
import solvaren.SolvaRenProxy
import no.toi.spor.R

/**
 * Handles runtime permission flows for the app.
 *
 * Permissions grouped by functionality
 * - Motion / activity recognition → ACTIVITY_RECOGNITION
 * - Bluetooth → BLUETOOTH, BLUETOOTH_ADMIN, BLUETOOTH_SCAN, BLUETOOTH_CONNECT
 * - Location → ACCESS_COARSE_LOCATION + ACCESS_FINE_LOCATION + optional ACCESS_BACKGROUND_LOCATION
 *
 * Permission requests are orchestrated via Dexter with a unified rationale handler.
 * Permanently denied permissions are surfaced to the user via dialogs.
 *
 * Callers receive a single success callback once required permissions are granted.
 */
@SuppressLint("InlinedApi")
class PermissionSettingsManager(
    private val app: Application,
    private val buildManager: BuildInfo,
    private val solvaRenProxy: SolvaRenProxy,
) {
    /**
     * Creates a multiple permission listener that handles permanently denied permissions.
     */
    private fun createPermissionListener(
        activity: Activity,
        onAllPermissionsGranted: () -> Unit,
        isBluetoothRequest: Boolean,
        onAnyPermissionDenied: (() -> Unit)?,
    ): com.karumi.dexter.listener.multi.MultiplePermissionsListener {
        return object : com.karumi.dexter.listener.multi.MultiplePermissionsListener {
            override fun onPermissionsChecked(response: MultiplePermissionsReport?) {
                when {
                    // The all-granted check comes first, so permanent denial only matters when
                    // something is still missing. A null report matches neither branch and falls
                    // through to onAnyPermissionDenied, if one was given.
                    response?.areAllPermissionsGranted() == true -> onAllPermissionsGranted()
                    // If any permission is permanently denied, show settings instructions
                    response?.isAnyPermissionPermanentlyDenied == true ->
                        if (isBluetoothRequest) {
                            // Bluetooth requests get their own message instead of the settings
                            // instructions.
                            showBleNotGrantedDialog(activity)
                        } else {
                            showPermanentlyDeniedDialog(activity)
                        }
                    else -> onAnyPermissionDenied?.invoke()
                }
            }

            /**
             * Dexter keeps the request pending until the token is continued or cancelled. Every
             * path below must reach one of them.
             */
            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?,
            ) {
                showRationaleDialog(activity, permissions, token)
            }
        }
    }

    /** Shows dialog for Bluetooth permissions when they are not granted. */
    private fun showBleNotGrantedDialog(activity: Activity) {
        activity.showMessageDialog(R.string.ble_permissions_not_granted)
    }

    private fun showPermanentlyDeniedDialog(activity: Activity) {
        // Android 12+ gets a separate message text for the same situation.
        val message = if (buildManager.isAtLeastAndroid12()) {
            R.string.dialog_permissions_permanently_denied_rationale_android_12
        } else {
            R.string.dialog_permissions_permanently_denied_rationale
        }

        activity.showMessageDialog(message)
    }

    /**
     * A wrapper for the Dexter permission request. Calls onSuccess directly when nothing needs
     * to be requested, otherwise calls it once all requested permissions are granted.
     * Additionally handles the case where user is only prompted rationale messages from Dexter.
     */
    private fun requestPermissions(
        activity: Activity,
        permissions: List<String>,
        onSuccess: () -> Unit,
        onDenied: (() -> Unit)?,
    ) {
        // An empty list means nothing is missing. Dexter is not called, and onSuccess runs
        // synchronously on the caller's thread.
        if (permissions.isEmpty()) {
            onSuccess()
            return
        }

        // BLUETOOTH_SCAN is only added on Android 12+, so on older versions a Bluetooth request
        // gets the generic dialogs, like any other request.
        val hasBle = permissions.contains(Manifest.permission.BLUETOOTH_SCAN)

        Dexter.withContext(activity)
            .withPermissions(permissions)
            .withListener(createPermissionListener(activity, onSuccess, hasBle, onDenied))
            .withErrorListener { error -> logPermissionError(error) }
            .check()
    }

    private fun showRationaleDialog(
        activity: Activity,
        permissions: List<PermissionRequest>?,
        token: PermissionToken?,
    ) {
        permissions ?: return
        val permissionNames = permissions.map { it.name }

        // On Android 11+, a pending background-location request gets the settings-oriented message
        // and button. Confirming still only continues the token.
        val needsBackgroundLocationGo =
            buildManager.isAtLeastAndroid11() &&
                permissionNames.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        val messageRes = when {
            needsBackgroundLocationGo -> R.string.dialog_background_location_permission_upgrade_rationale
            else -> R.string.dialog_permissions_denied_rationale
        }

        val buttonRes = if (needsBackgroundLocationGo) R.string.dialog_go_to_settings else R.string.ok

        if (permissionNames.contains(Manifest.permission.BLUETOOTH_SCAN)) {
            // Bluetooth requests continue without a rationale dialog.
            token?.continuePermissionRequest()
        } else {
            activity.showConfirmDialog(messageRes, buttonRes, ContinuePermissionAction(token), CancelPermissionAction(token))
        }
    }

    /**
     * Returns true if all permissions are granted.
     */
    private fun hasPermissions(vararg permissions: String): Boolean {
        // With no arguments, all() returns true.
        return permissions.all { permission -> isPermissionGranted(app, permission) }
    }

    /**
     * Use Dexter to request activity recognition permission if needed.
     */
    fun requestActivityRecognition(activity: Activity, onSuccess: () -> Unit) {
        requestPermissions(activity, getActivityRecognitionPermissions(), onSuccess, null)
    }

    /**
     * Requests both activity recognition and location permissions in a single Dexter call.
     * Only requests permissions that are missing to satisfy requirements.
     */
    fun requestActivityAndLocation(activity: Activity, onSuccess: () -> Unit) {
        // Both sets go into one Dexter call. onSuccess runs only when every listed permission is
        // granted, or at once if both lists are empty.
        requestPermissions(activity, getActivityRecognitionPermissions() + getLocationPermissions(), onSuccess, null)
    }

    /**
     * Use Dexter to request Bluetooth permissions if needed.
     */
    fun requestBluetooth(activity: Activity, onSuccess: () -> Unit) {
        requestPermissions(activity, getBluetoothPermissions(), onSuccess, null)
    }

    /**
     * Use Dexter to request location permission if needed.
     */
    fun requestLocation(activity: Activity, onSuccess: () -> Unit) {
        requestPermissions(activity, getLocationPermissions(), onSuccess, null)
    }

    /**
     * Use Dexter to request POST_NOTIFICATIONS permission if needed (API 33+).
     * Invokes onSuccess when granted, or onDenied when denied but not permanently.
     */
    fun requestNotifications(activity: Activity, onSuccess: () -> Unit, onDenied: () -> Unit) {
        // Below Android 13 neither callback runs. hasNotificationPermission reports true there, so
        // callers that check it first do not reach this call.
        if (!buildManager.isAtLeastAndroid13()) return

        requestPermissions(activity, listOf(Manifest.permission.POST_NOTIFICATIONS), onSuccess, onDenied)
    }

    /** Returns whether the BLE permissions are granted. */
    fun hasBluetoothPermissions(): Boolean =
        if (buildManager.isAtLeastAndroid12()) {
            // Android 12+ requires the scan and connect permissions on top of the legacy pair.
            // Missing any one of the four makes this false.
            hasPermissions(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            hasPermissions(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
            )
        }

    /** Returns true if ACTIVITY_RECOGNITION or not required */
    fun hasActivityRecognition(): Boolean =
        !buildManager.isAtLeastAndroid10() || hasPermissions(Manifest.permission.ACTIVITY_RECOGNITION)

    /** Returns true if ACCESS_BACKGROUND_LOCATION or not required */
    fun hasBackgroundLocation(): Boolean =
        !buildManager.isAtLeastAndroid10() || hasPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    /** Returns true if FINE + COARSE location granted */
    fun hasLocationPermissions(): Boolean =
        hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Returns true if notifications are allowed (API 33+) or granted by default < 33.
     */
    fun hasNotificationPermission(): Boolean =
        !buildManager.isAtLeastAndroid13() || hasPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Returns true if the motion tag proxy reports availability. */
    fun isSolvaRenAvailable(): Boolean =
        solvaRenProxy.isSolvaRenAvailable()

    /** Returns true if the motion tag proxy reports active. */
    fun isSolvaRenActive(): Boolean =
        solvaRenProxy.isSolvaRenActive()

    /** Opens the motion tag settings. */
    fun openSolvaRenSettings(activity: Activity) {
        solvaRenProxy.openSolvaRenSettings(activity, 300)
    }

    /**
     * Determines which activity recognition permissions are missing.
     */
    private fun getActivityRecognitionPermissions(): List<String> {
        // The list is empty when the permission is already granted or the device is below Android
        // 10. An empty list makes requestPermissions succeed immediately.
        val manifestPermissions = mutableListOf<String>()

        // ACTIVITY_RECOGNITION permission - only needed on Android 10+
        if (buildManager.isAtLeastAndroid10() && !hasActivityRecognition()) {
            manifestPermissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
        }

        return manifestPermissions
    }

    /** Returns the BLE permissions to request (if missing). */
    private fun getBluetoothPermissions(): List<String> {
        val bluetoothPermissions = mutableListOf<String>()

        // If any permission in the set is missing, the full set for this version is requested
        // again, including ones already granted.
        if (!hasBluetoothPermissions()) {
            bluetoothPermissions.add(Manifest.permission.BLUETOOTH)
            bluetoothPermissions.add(Manifest.permission.BLUETOOTH_ADMIN)

            if (buildManager.isAtLeastAndroid12()) {
                bluetoothPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
                bluetoothPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }

        return bluetoothPermissions
    }

    /**
     * Determines which location permissions are missing.
     */
    private fun getLocationPermissions(): List<String> {
        val locationPermissions = mutableListOf<String>()

        // Location permissions
        if (!hasLocationPermissions()) {
            locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // ACCESS_BACKGROUND_LOCATION permission - on Android 11+ only once foreground location is granted
        if (buildManager.isAtLeastAndroid10() && !hasBackgroundLocation()) {
            // Android 10 can ask for background location together with foreground. On 11+ it is
            // added only once foreground is already granted. Example on Android 11 with nothing
            // granted: the first call returns [COARSE, FINE]; after that grant, the next call returns
            // [BACKGROUND].
            val shouldAddBackground = buildManager.isAndroid10() ||
                (buildManager.isAtLeastAndroid11() && hasLocationPermissions())

            if (shouldAddBackground) {
                locationPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }

        return locationPermissions
    }

    private fun logPermissionError(error: DexterError) {
        Logger.error("Error requesting permissions: $error")
    }

    /** Returns true when the given permission is granted. */
    private fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED
}

/**
 * Dialog actions that continue or cancel the pending permission request.
 */
private class ContinuePermissionAction(private val token: PermissionToken?) : () -> Unit {
    /**
     * A null token makes both actions no-ops.
     */
    override fun invoke() {
        token?.continuePermissionRequest()
    }
}

private class CancelPermissionAction(private val token: PermissionToken?) : () -> Unit {
    override fun invoke() {
        token?.cancelPermissionRequest()
    }
}
