package app.device

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import beacon.BeaconScanner
import location.LocationModeMonitor
import receiver.LocationServiceReceiver
import tracker.sensor.AccelerationSensorListener

/**
 * The app's tracker switch. start() records accelerometer readings, scans for beacons (when the
 * BLE permission is granted) and watches the location mode; stop() ends the recording and the
 * scans. Whether the user stopped tracking is kept in the application's SharedPreferences, so it
 * survives restarts: the start() of each launch leaves such a stop alone, and only a start by the
 * user ends it. start() and stop() are called on the main thread.
 */
class TrackerManager(
    application: Application,
    private val accelerationSensorListener: AccelerationSensorListener,
    private val beaconScanner: BeaconScanner,
    private val locationModeMonitor: LocationModeMonitor,
    locationServiceReceiver: LocationServiceReceiver
) {

    private val preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val mutableTrackingStopped = MutableLiveData(isTrackingStopped())

    val trackingStopped: LiveData<Boolean> = mutableTrackingStopped

    init {
        // The receiver stays registered after stop(), since LocationModeMonitor has no stop, so a
        // mode change starts the beacon scan again only while tracking is on.
        locationServiceReceiver.onModeChanged = { locationEnabled ->
            if (locationEnabled && !isTrackingStopped()) beaconScanner.resumeScanning()
        }
    }

    fun start(byUser: Boolean = false) {
        if (!byUser && isTrackingStopped()) return
        setTrackingStopped(false)
        accelerationSensorListener.start()
        beaconScanner.resumeScanning()
        locationModeMonitor.start()
    }

    fun stop() {
        setTrackingStopped(true)
        accelerationSensorListener.stop()
        beaconScanner.stopScanning()
    }

    fun isTrackingStopped(): Boolean = preferences.getBoolean(KEY_TRACKING_STOPPED, false)

    private fun setTrackingStopped(stopped: Boolean) {
        preferences.edit().putBoolean(KEY_TRACKING_STOPPED, stopped).apply()
        mutableTrackingStopped.value = stopped
    }

    private companion object {
        const val PREFERENCES_NAME = "tracker"
        const val KEY_TRACKING_STOPPED = "tracking_stopped"
    }
}
