/*
 * Each method asks the given Application for one framework service and casts the result to its
 * manager type. A service the device does not provide makes getSystemService return null, and the
 * cast then throws. packageManager reads the property directly. locationProvider needs no
 * Application and builds a new LocationProvider on each call.
 */
package app.providers

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.PowerManager
import location.LocationProvider

/** The system services, looked up from the Application. */
class SystemModule {

    fun activityManager(application: Application): ActivityManager =
        application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    fun connectivityManager(application: Application): ConnectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun locationManager(application: Application): LocationManager =
        application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun notificationManager(application: Application): NotificationManager =
        application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun packageManager(application: Application): PackageManager = application.packageManager

    fun powerManager(application: Application): PowerManager =
        application.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun sensorManager(application: Application): SensorManager =
        application.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * LocationProviderFactory calls this on each get(), so every injection point receives its own
     * instance.
     */
    fun locationProvider(): LocationProvider = LocationProvider()
}
