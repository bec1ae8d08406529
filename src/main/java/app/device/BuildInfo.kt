/*
 * Answers questions about the running platform, the installed app and fixed app settings from one
 * place. Version checks compare Build.VERSION.SDK_INT with platform constants. The app name and
 * version are read from PackageManager and fall back to a logged empty string when the lookup
 * throws NameNotFoundException. Device fields come from Build and the SDK version from
 * SolvaRenProxy, while most remaining flags and values are constants returned as written.
 * getUserAgent assembles its string from these pieces on every call.
 */
package app.device

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import logging.Logger
import no.toi.spor.R
import solvaren.SolvaRenProxy

class BuildInfo(
    private val application: Application,
    private val solvaRenProxy: SolvaRenProxy
) {
    // App Build Config
    fun isAtLeastAndroid8(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    fun isAtLeastAndroid10(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Exact equality, unlike the isAtLeast checks: true only on API 29 and false on 30 and above.
     */
    fun isAndroid10(): Boolean {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
    }

    fun isAtLeastAndroid11(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    fun isAtLeastAndroid12(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    fun isAtLeastAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun isDemoMode(): Boolean {
        return false
    }

    fun isMapEnabled(): Boolean {
        return true
    }

    fun isTrackingEnabled(): Boolean {
        return true
    }

    fun isNotificationEnabled(): Boolean {
        return true
    }

    fun isOfflineModeEnabled(): Boolean {
        return false
    }

    private fun readAppLabel(app: Application): String {
        return try {
            // Looks up this app's own package; if that throws, the exception is logged and the
            // label becomes an empty string.
            val applicationInfo: ApplicationInfo = app
                .packageManager
                .getApplicationInfo(app.applicationInfo.packageName, 0)

            app.packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (exception: PackageManager.NameNotFoundException) {
            Logger.error(exception)
            ""
        }
    }

    private fun buildUserAgent(app: Application): String {
        // Rebuilt on every call from the user_agent resource followed by device, os_version,
        // app_version and flavor fields joined with ", ". With an empty version name, the
        // app_version field stays present but blank.
        return app.resources.getString(R.string.user_agent) +
            ", device: " + getDeviceManufacturer() + " " + getDeviceModel() +
            ", os_version: " + getOsVersion() +
            ", app_version: " + readVersionName(app) +
            ", flavor: " + getFlavor()
    }

    private fun readVersionName(app: Application): String {
        return try {
            val packageInfo: PackageInfo =
                app.packageManager.getPackageInfo(app.packageName, 0)
            // versionName may be null; a null value and a failed lookup both yield an empty
            // string.
            packageInfo.versionName ?: ""
        } catch (exception: PackageManager.NameNotFoundException) {
            Logger.error(exception)
            ""
        }
    }

    // App Config
    fun getAppName(): String {
        // Reads the label from PackageManager on each call rather than caching it.
        return readAppLabel(application)
    }

    fun getFlavor(): String {
        return "spor"
    }

    fun getDeviceManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getDeviceModel(): String {
        return Build.MODEL
    }

    fun getOsVersion(): String {
        // RELEASE is the user-visible version string, separate from the numeric SDK_INT that the
        // checks above compare.
        return Build.VERSION.RELEASE
    }

    fun getSdkVersion(): String {
        // Comes from SolvaRenProxy, not from Build, so it is not the Android API level.
        return solvaRenProxy.getSdkVersion()
    }

    fun getVersionCode(): Int {
        return 5
    }

    fun getUserAgent(): String {
        return buildUserAgent(application)
    }

    fun getAppVersion(): String {
        return readVersionName(application)
    }

    fun isAnalyticsEnabled(): Boolean {
        return true
    }

    fun isDebugLoggingEnabled(): Boolean {
        return false
    }

    fun isCrashReportingEnabled(): Boolean {
        return false
    }

    fun isAutoUpdateEnabled(): Boolean {
        return true
    }

    fun isBetaChannel(): Boolean {
        return false
    }

    fun isMockLocation(): Boolean {
        return false
    }

    fun isSandboxMode(): Boolean {
        return false
    }

    fun isLegacyMode(): Boolean {
        return false
    }

    fun isPushEnabled(): Boolean {
        return true
    }

    fun isExperimentalUi(): Boolean {
        return false
    }
}
