/*
 * Holds one Eddystone sighting, and the builder copies its protocol into the event.
 */
package beacon

data class Eddystone(
    val trackedAtMs: Long,
    val protocol: String = "Eddystone",
    val eid: String,
    val rssi: Int
)
