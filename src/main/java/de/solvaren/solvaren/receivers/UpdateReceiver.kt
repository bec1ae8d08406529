/*
 * Restarts tracking when the app's own package has been replaced, and ignores every other
 * broadcast action.
 */
package de.solvaren.solvaren.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.device.TrackerManager
import di.AppComponentHolder
import javax.inject.Inject

/** Starts the tracker again after the app has been updated. */
class UpdateReceiver : BroadcastReceiver() {

    @Inject
    lateinit var trackerManager: TrackerManager

    override fun onReceive(context: Context, intent: Intent) {
        // The action is checked before injection, so dependencies are never built for ignored
        // broadcasts.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        // trackerManager is lateinit and must be injected before start is called.
        AppComponentHolder.component().injectUpdateReceiver(this)
        trackerManager.start()
    }
}
