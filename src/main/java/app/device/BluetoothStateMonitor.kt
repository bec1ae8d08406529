/*
 * Tracks whether Bluetooth is on, as LiveData, and asks the user to turn it on. At construction it
 * registers a broadcast receiver on the application context and seeds the state from the adapter.
 * After that, ACTION_STATE_CHANGED broadcasts keep bluetoothEnabledState current.
 * requestBluetoothEnable shows the system enable prompt only when an adapter exists and is off. On
 * Android 12 and later it first goes through PermissionSettingsManager if BLUETOOTH_CONNECT is
 * missing, and enableRequestResult carries the permission outcome from that path.
 */
package app.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import permission.PermissionSettingsManager

class BluetoothStateMonitor(
    private val app: Application,
    private val buildManager: BuildInfo,
    private val permissionSettingsManager: PermissionSettingsManager
) {
    /**
     * Private mutable state that is exposed through bluetoothEnabledState.
     */
    private val isBluetoothEnabled = MutableLiveData<Boolean>()
    val enableRequestResult = MutableLiveData<Boolean>()

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Int.MIN_VALUE as the default means a missing extra matches no branch and leaves
                // the value unchanged.
                val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                when (state) {
                    // Transitional states fold into their end state, so observers see enabled as
                    // soon as the radio starts turning on, and disabled as soon as it starts
                    // turning off.
                    BluetoothAdapter.STATE_TURNING_ON -> {
                        isBluetoothEnabled.value = true
                    }
                    BluetoothAdapter.STATE_ON -> {
                        isBluetoothEnabled.value = true
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        isBluetoothEnabled.value = false
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        isBluetoothEnabled.value = false
                    }
                }
            }
        }
    }

    init {
        // The receiver is registered before the first read, and both go through LiveData.setValue,
        // so construction has to happen on the main thread.
        registerStateReceiver()
        isBluetoothEnabled.value = queryBluetoothEnabled()
    }

    private fun queryBluetoothEnabled(): Boolean {
        val manager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter: BluetoothAdapter? = manager?.adapter

        // A missing Bluetooth service or a null adapter reads as disabled.
        return if (manager != null && adapter != null) {
            adapter.isEnabled
        } else {
            false
        }
    }

    private fun registerStateReceiver() {
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        app.registerReceiver(stateReceiver, filter)
    }

    @SuppressLint("MissingPermission")
    fun requestBluetoothEnable(activity: Activity) {
        val manager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter: BluetoothAdapter? = manager?.adapter
        // Only an existing adapter that reports off counts as disabled; with no adapter, nothing
        // is requested.
        val isDisabled = manager != null && adapter?.isEnabled == false
        if (isDisabled) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)

            // From Android 12, BLUETOOTH_CONNECT must be granted before the enable request. The
            // permission callback runs only once all Bluetooth permissions are granted.
            if (buildManager.isAtLeastAndroid12() && ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionSettingsManager.requestBluetooth(activity) {
                    // Records whether all Bluetooth permissions are now held, and only then starts
                    // the enable prompt from within the same callback.
                    enableRequestResult.value = permissionSettingsManager.hasBluetoothPermissions()
                    activity.startActivityForResult(intent, 1)
                }
            } else {
                activity.startActivityForResult(intent, 1)
            }
        }
    }

    val bluetoothEnabledState: MutableLiveData<Boolean>
        get() = isBluetoothEnabled
}
