/*
 * A beacon sighting carrying an eid plus protocol, rssi and time.
 */
package de.solvaren.tracker.internal.core.events.batch

import event.BeaconEvent

data class EddystoneEvent(
    override val trackedAt: Long,
    override val protocol: String,
    val eid: String,
    override val rssi: Int
) : BeaconEvent()
