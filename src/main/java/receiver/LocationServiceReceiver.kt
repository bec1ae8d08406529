package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Reports each change of the location mode, with whether location is now on, to onModeChanged. */
class LocationServiceReceiver : BroadcastReceiver() {

    var onModeChanged: ((locationEnabled: Boolean) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != LocationManager.MODE_CHANGED_ACTION) return
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        onModeChanged?.invoke(LocationManagerCompat.isLocationEnabled(locationManager))
    }
}
