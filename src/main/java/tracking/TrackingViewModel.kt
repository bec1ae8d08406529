package tracking

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.device.BatteryOptimizationManager
import app.device.TrackerManager
import permission.PermissionSettingsManager

/**
 * The tracker's state behind the screens' warning banners (tracking off, power save mode, battery
 * optimisation, Bluetooth permission) and the actions that resolve them. The device states are
 * read again each time a screen starts observing them.
 */
class TrackingViewModel(
    private val trackerManager: TrackerManager,
    private val batteryOptimizationManager: BatteryOptimizationManager,
    private val permissionSettingsManager: PermissionSettingsManager
) : ViewModel() {

    val trackingOff: LiveData<Boolean> = trackerManager.trackingStopped

    val powerSaveMode: LiveData<Boolean> = DeviceState { batteryOptimizationManager.isSolvaRenActive() }

    val batteryOptimization: LiveData<Boolean> =
        DeviceState { batteryOptimizationManager.shouldPromptBatteryOptimization() }

    private val blePermissionState = DeviceState { permissionSettingsManager.hasBluetoothPermissions() }

    val blePermission: LiveData<Boolean> = blePermissionState

    /** Asks for the activity and location permissions the tracker needs, then starts it. */
    fun enableTracking(activity: FragmentActivity) {
        permissionSettingsManager.requestActivityAndLocation(activity) { trackerManager.start(byUser = true) }
    }

    fun openPowerSaveSettings(activity: FragmentActivity) {
        batteryOptimizationManager.openBatterySaverSettings(activity)
    }

    fun openBatteryOptimizationSettings(activity: FragmentActivity, rootView: ViewGroup) {
        batteryOptimizationManager.openBatterySettings(activity, rootView)
    }

    fun requestBlePermission(activity: FragmentActivity) {
        permissionSettingsManager.requestBluetooth(activity) { blePermissionState.refresh() }
    }

    private class DeviceState(private val read: () -> Boolean) : LiveData<Boolean>(read()) {
        fun refresh() {
            value = read()
        }

        override fun onActive() = refresh()
    }
}
