package solvaren

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.PowerManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat

/**
 * The app's view of the tracking SDK's device conditions: its version, whether location services
 * are on (the SDK's availability), whether power save mode is on (it slows the SDK down) and
 * whether the system optimises the app's battery use.
 */
class SolvaRenProxy(private val application: Application) {

    private val powerManager = application.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /** The SDK ships inside the app, so it carries the app's version. */
    fun getSdkVersion(): String =
        application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""

    fun isBatteryOptimizationEnabled(): Boolean =
        !powerManager.isIgnoringBatteryOptimizations(application.packageName)

    fun isSolvaRenAvailable(): Boolean = LocationManagerCompat.isLocationEnabled(locationManager)

    fun isSolvaRenActive(): Boolean = powerManager.isPowerSaveMode

    /** Opens the location settings, where the SDK's location services are switched on. */
    fun openSolvaRenSettings(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode)
    }
}
