package event

import de.solvaren.tracker.internal.core.events.BaseEvent

/** One sighting of a beacon within a scan. */
abstract class BeaconEvent : BaseEvent() {
    abstract val protocol: String
    abstract val rssi: Int
}
