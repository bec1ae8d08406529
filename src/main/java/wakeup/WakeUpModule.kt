package wakeup

import de.solvaren.tracker.internal.core.events.batch.BeaconScan
import time.TimeController

/**
 * Receives the wake-up that a sighting of the target beacon triggers and hands it, with the time
 * it happened, to the registered listeners.
 */
class WakeUpModule(private val timeController: TimeController) {

    fun interface WakeUpListener {
        fun onWakeUp(scan: BeaconScan, wokenAt: Long)
    }

    private val listeners = mutableListOf<WakeUpListener>()

    fun addListener(listener: WakeUpListener) {
        listeners.add(listener)
    }

    fun wakeUp(scan: BeaconScan) {
        val wokenAt = timeController.now()
        listeners.toList().forEach { it.onWakeUp(scan, wokenAt) }
    }
}
