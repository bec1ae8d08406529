package wakeup

import android.os.PowerManager
import config.ScanConfig
import de.solvaren.tracker.internal.core.events.batch.BeaconScan

/**
 * Does the wake-up that a sighting of the target beacon triggers: holds a partial wake lock for
 * the length of the active scan cycle, so that the cycle runs with the screen off. A new sighting
 * starts the length again.
 */
class WakeUpModule(powerManager: PowerManager) {

    private val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SolvaRen:BeaconWakeUp")
        .apply { setReferenceCounted(false) }

    @Suppress("UNUSED_PARAMETER")
    fun wakeUp(scan: BeaconScan) {
        wakeLock.acquire(ScanConfig.activeCycleMs())
    }
}
