/*
 * Checks whether device location settings meet a high-accuracy request and, when they do not, asks
 * the user through a system dialog. It also reports whether location is on at all.
 */
package location

import android.app.Activity
import android.content.IntentSender
import android.location.LocationManager
import android.util.Log
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import config.ScanConfig

/**
 * Wrapper class for location settings
 */
class LocationSettingsResolver(
    private val locationManager: LocationManager,
    private val settingsClientProvider: SettingsClientProvider
) {

    private fun createSettingsRequest(): LocationSettingsRequest {
        // The request uses high accuracy at the scan interval from ScanConfig. The settings check
        // judges the device against these values.
        val locationRequest = LocationRequest
            .Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, ScanConfig.INTERVAL_MS)
            .build()

        // setAlwaysShow makes the resolution dialog appear without a "never" option.
        return LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build()
    }

    private fun handleSettingsFailure(activity: Activity, exception: Exception?, requestCode: Int) {
        // Only the two status codes listed get a response; any other code is ignored.
        when ((exception as ApiException).statusCode) {
            CommonStatusCodes.RESOLUTION_REQUIRED -> startResolution(activity, exception, requestCode)
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Log.e("Waypath", "Settings change unavailable")
        }
    }

    private fun startResolution(activity: Activity, exception: Exception?, requestCode: Int) {
        // The result of the dialog comes back to the activity's onActivityResult with this
        // requestCode.
        try {
            (exception as ResolvableApiException).startResolutionForResult(activity, requestCode)
        } catch (sendEx: IntentSender.SendIntentException) {
            Log.e("Waypath", Log.getStackTraceString(sendEx))
        }
    }

    /**
     * Only failures are handled. When the settings are already satisfied, nothing further happens.
     */
    fun checkLocationSettings(activity: Activity, requestCode: Int) {
        val settingsRequest = createSettingsRequest()

        settingsClientProvider.getClient(activity)
            .checkLocationSettings(settingsRequest)
            .addOnFailureListener { exception -> handleSettingsFailure(activity, exception, requestCode) }
    }

    /**
     * Reports the system location switch only and says nothing about accuracy mode.
     */
    fun isLocationEnabled(): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)
}
