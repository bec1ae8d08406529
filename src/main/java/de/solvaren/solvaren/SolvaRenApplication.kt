/*
 * Sets up process-wide services when the app process starts. After the dependency graph injects
 * the lateinit fields, it applies crash-report consent from the session, plants a debug logger if
 * needed, starts tracking and, when the build allows tracking, refreshes the push token.
 * initLibraries must run before the other steps, because each of them reads a lateinit field and
 * would throw if that field were still unset.
 */
package de.solvaren.solvaren

import android.app.Application
import session.Session
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.processphoenix.ProcessPhoenix
import di.AppComponentHolder
import app.device.BuildInfo
import app.device.PushTokenManager
import app.device.TrackerManager
import timber.log.Timber

class SolvaRenApplication : Application() {

    lateinit var trackerManager: TrackerManager

    lateinit var crashlytics: FirebaseCrashlytics

    lateinit var deviceTokenManager: PushTokenManager

    lateinit var buildManager: BuildInfo

    lateinit var session: Session

    private fun syncCrashlyticsConsent() {
        // Crash collection is switched on only once the session reports accepted terms, and it is
        // switched off again otherwise.
        crashlytics.setCrashlyticsCollectionEnabled(session.isTermsAccepted())
    }

    private fun initLibraries() {
        with(AppComponentHolder) {
            initialize(this@SolvaRenApplication)

            component().injectApplication(this@SolvaRenApplication)
        }
    }

    private fun startDeviceTokenSyncIfEnabled() {
        if (!buildManager.isTrackingEnabled()) return

        deviceTokenManager.refreshToken()
    }

    override fun onCreate() {
        super.onCreate()

        // A restart process created by ProcessPhoenix skips all setup, so no field is injected in
        // that process.
        if (ProcessPhoenix.isPhoenixProcess(this)) return

        initLibraries()

        syncCrashlyticsConsent()

        postStartupEvent()

        startTracking()

        startDeviceTokenSyncIfEnabled()
    }

    private fun postStartupEvent() {
        // Debug logging is planted only when BuildInfo reports a mock location; otherwise nothing
        // is logged through Timber.
        if (buildManager.isMockLocation()) {
            Timber.plant(Timber.DebugTree())
        }
    }

    private fun startTracking() {
        trackerManager.start()
    }
}
