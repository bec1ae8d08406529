/*
 * Sends the user to a screen where the app's battery or background limits can be lifted, choosing
 * between vendor-specific autostart or power screens and the platform's battery-optimization list.
 * openBatterySettings takes the vendor path only when the manufacturer matches the known list and
 * at least one vendor intent resolves on the device. Otherwise it falls back to the standard
 * settings action. Both paths end in tryLaunchIntents, which starts the first intent that does not
 * fail with ActivityNotFoundException or SecurityException. A Snackbar on rootView reports when
 * none started, and the vendor intents are built once in the companion object and shared by every
 * lookup and launch.
 */
package app.device

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import logging.Logger
import no.toi.spor.R
import solvaren.SolvaRenProxy

class BatteryOptimizationManager(
    private val application: Application,
    private val solvaRenProxy: SolvaRenProxy
) {
    /**
     * The standard branch may still do nothing when no optimization prompt is needed; rootView is
     * used only to anchor the error Snackbar.
     */
    fun openBatterySettings(activity: Activity, rootView: ViewGroup) {
        if (shouldUseOemSettings(activity)) {
            launchAvailableOemSettings(activity, rootView)
        } else {
            launchStandardBatterySettings(activity, rootView)
        }
    }

    /**
     * Uses a plain startActivity, so no result comes back to the activity and no fallback list or
     * error Snackbar is involved.
     */
    fun openBatterySaverSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
        activity.startActivity(intent)
    }

    /**
     * True when SolvaRenProxy reports battery optimization enabled, or when the device would take
     * the vendor path anyway. So on a listed manufacturer with a resolvable vendor screen, the
     * prompt applies even when the proxy reports false. It uses the application context for the
     * lookup, so no Activity is needed.
     */
    fun shouldPromptBatteryOptimization(): Boolean {
        return solvaRenProxy.isBatteryOptimizationEnabled() || shouldUseOemSettings(application)
    }

    fun isSolvaRenActive(): Boolean {
        return solvaRenProxy.isSolvaRenActive()
    }

    /**
     * Both conditions must hold: a listed manufacturer with no installed vendor screen is
     * rejected, and so is an unlisted one that happens to resolve a screen. Each call queries the
     * package manager again for every vendor intent.
     */
    private fun shouldUseOemSettings(context: Context): Boolean {
        val isCustomDevice = isKnownOem()
        val hasOemIntents = findAvailableIntents(context).isNotEmpty()
        return isCustomDevice && hasOemIntents
    }

    private fun isKnownOem(): Boolean {
        val manufacturer = Build.MANUFACTURER
        // Case-insensitive substring test, so a manufacturer value in upper case or with extra
        // words around a listed name still matches.
        return oemManufacturers.any { manufacturer.contains(it, ignoreCase = true) }
    }

    private fun launchStandardBatterySettings(activity: Activity, rootView: View) {
        // Repeats the prompt check, so when neither the proxy nor the vendor path calls for a
        // prompt, this returns silently with no Snackbar.
        if (!shouldPromptBatteryOptimization()) return
        // A one-entry list lets the standard action share the same try-then-Snackbar handling as
        // the vendor path.
        val intents = listOf(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        launchOrShowError(activity, rootView, intents)
    }

    private fun launchAvailableOemSettings(activity: Activity, rootView: View) {
        // Resolves again against the Activity, keeping the companion's order, so the first
        // resolvable vendor screen is tried first.
        val availableIntents = findAvailableIntents(activity)
        // An empty list launches nothing and shows no Snackbar, unlike a list whose launches all
        // fail.
        if (availableIntents.isNotEmpty()) {
            launchOrShowError(activity, rootView, availableIntents)
        }
    }

    private fun findAvailableIntents(context: Context): MutableList<Intent> {
        // Filters oemBatteryIntents in declared order, keeping those that some installed activity
        // can handle; the shared Intent objects themselves are added to the new list.
        return mutableListOf<Intent>().also { availableIntents ->
            oemBatteryIntents.forEach { intent ->
                if (canResolveIntent(context, intent)) {
                    availableIntents.add(intent)
                }
            }
        }
    }

    private fun canResolveIntent(context: Context, intent: Intent): Boolean {
        // An intent counts as resolvable when at least one activity matches it under
        // MATCH_DEFAULT_ONLY.
        val resolveInfoList =
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        return resolveInfoList.size > 0
    }

    private fun launchOrShowError(
        activity: Activity,
        rootView: View,
        intents: List<Intent>
    ) {
        val launched = tryLaunchIntents(activity, intents)
        // The Snackbar appears only when every intent failed with a handled exception; other
        // exceptions have already propagated out of tryLaunchIntents.
        if (!launched) {
            showLaunchError(rootView)
        }
    }

    private fun showLaunchError(rootView: View) {
        // Snackbar.make needs rootView to sit inside a view hierarchy with a suitable parent, or
        // it throws.
        Snackbar.make(rootView, R.string.error_displaying_battery_optimization_settings, Snackbar.LENGTH_LONG).show()
    }

    private fun tryLaunchIntents(activity: Activity, availableIntents: List<Intent>): Boolean {
        // Tries intents in list order and stops at the first that starts; the return inside the
        // inline forEach exits the whole function.
        availableIntents.forEach { intent ->
            try {
                // Any result is delivered to the activity's onActivityResult under request code
                // 200.
                activity.startActivityForResult(intent, 200)
                return true
            } catch (exception: Exception) {
                // Only missing-activity and permission failures move on to the next intent, after
                // a debug log; any other exception is rethrown to the caller.
                if (exception is ActivityNotFoundException || exception is SecurityException) {
                    Logger.debug(exception, "Error opening Battery Optimization Settings")
                } else {
                    throw exception
                }
            }
        }
        // Reached when the list was empty or every entry failed with a handled exception.
        return false
    }

    companion object {
        /**
         * Lower-case fragments that isKnownOem compares against Build.MANUFACTURER.
         */
        private val oemManufacturers = listOf(
            "huawei",
            "honor",
            "samsung",
            "oneplus",
            "xiaomi",
            "asus",
            "nokia",
            "lenovo",
            "oppo",
            "sony",
            "letv"
        )

        // Vendor-specific autostart and power-saving screens, tried in this order
        private val oemBatteryIntents = listOf<Intent>(
            intentWith(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            ),
            intentWith(
                "com.letv.android.letvsafe",
                "com.letv.android.letvsafe.AutobootManageActivity"
            ),
            intentWith(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"
            ),
            intentWith(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            ),
            intentWith(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"
            ),
            intentWith(
                "com.coloros.safecenter",
                "com.coloros.safecenter.permission.startup.StartupAppListActivity"
            ),
            intentWith(
                "com.coloros.safecenter",
                "com.coloros.safecenter.startupapp.StartupAppListActivity"
            ),
            intentWith(
                "com.oppo.safe",
                "com.oppo.safe.permission.startup.StartupAppListActivity"
            ),
            intentWith(
                "com.iqoo.secure",
                "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"
            ),
            intentWith(
                "com.iqoo.secure",
                "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"
            ),
            intentWith(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
            ),
            intentWith(
                "com.oneplus.security",
                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"
            ),
            intentWith(
                "com.evenwell.powersaving.g3",
                "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"
            ),
            intentWith(
                "com.asus.mobilemanager",
                "com.asus.mobilemanager.powersaver.PowerSaverSettings"
            ),
            intentWith(
                "com.asus.mobilemanager",
                "com.asus.mobilemanager.autostart.AutoStartActivity"
            ),
            intentWith(
                "com.asus.mobilemanager",
                "com.asus.mobilemanager.entry.FunctionActivity"
            )
                .setData(Uri.parse("mobilemanager://function/entry/AutoStart"))
        )

        /**
         * Builds an explicit intent that targets one activity by package and class name, with no
         * action set.
         */
        private fun intentWith(pkg: String, cls: String): Intent =
            Intent().setComponent(ComponentName(pkg, cls))
    }
}
