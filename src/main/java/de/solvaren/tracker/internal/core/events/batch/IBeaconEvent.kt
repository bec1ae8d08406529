/*
 * A beacon sighting carrying uuid, major and minor plus protocol, rssi and time.
 */
package de.solvaren.tracker.internal.core.events.batch

import event.BeaconEvent

data class IBeaconEvent(
    override val trackedAt: Long,
    override val protocol: String,
    val uuid: String,
    val major: Int,
    val minor: Int,
    override val rssi: Int
) : BeaconEvent()
