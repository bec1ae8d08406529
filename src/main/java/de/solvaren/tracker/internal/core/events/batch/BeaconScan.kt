package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent
import event.BeaconEvent

/** The beacons found in one scan round, stamped with the time the round was flushed. */
class BeaconScan(override val trackedAt: Long, val events: Array<BeaconEvent>) : BaseEvent()
