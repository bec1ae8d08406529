/*
 * Holds one iBeacon sighting, and uuid, major and minor together identify it for deduplication.
 */
package beacon

data class IBeacon(
    val trackedAtMs: Long,
    val protocol: String = "IBeacon",
    val uuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Int
)
