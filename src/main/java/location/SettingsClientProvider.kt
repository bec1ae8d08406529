/*
 * Gets the Google Play services location SettingsClient for the activity it is given.
 */
package location

import android.app.Activity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient

class SettingsClientProvider {

    fun getClient(activity: Activity): SettingsClient = LocationServices.getSettingsClient(activity)
}
