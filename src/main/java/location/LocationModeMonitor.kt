/*
 * Keeps one registration of the receiver for location-mode changes on the application context.
 */
package location

import android.app.Application
import android.content.IntentFilter
import android.location.LocationManager
import receiver.LocationServiceReceiver

/**
 * Wrapper class for register to important location updates.
 */
class LocationModeMonitor(private val application: Application, private val locationServiceReceiver: LocationServiceReceiver) {

    fun start() {
        // Unregistering first means repeated start calls never stack registrations. The throw
        // raised when the receiver was not registered is swallowed.
        unregisterModeReceiver()
        registerModeReceiver()
    }

    private fun registerModeReceiver() {
        with(IntentFilter()) {
            addAction(LocationManager.MODE_CHANGED_ACTION)

            application.registerReceiver(locationServiceReceiver, this)
        }
    }

    private fun unregisterModeReceiver() {
        try {
            application.unregisterReceiver(locationServiceReceiver)
        } catch (e: Exception) {
            // noop
        }
    }
}
