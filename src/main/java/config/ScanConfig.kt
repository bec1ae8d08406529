package config

import android.os.ParcelUuid

/** Timing of the beacon scan cycle, the location request interval and the accelerometer rate. */
object ScanConfig {

    /** Interval of the location request that the location settings are checked against. */
    const val INTERVAL_MS: Long = 10_000L

    /** The 16-bit Eddystone service UUID 0xFEAA in its Bluetooth base UUID form. */
    private val EDDYSTONE_UUID: ParcelUuid = ParcelUuid.fromString("0000FEAA-0000-1000-8000-00805F9B34FB")

    /** Accelerometer readings are passed on at most once per 100 ms, i.e. at 10 Hz. */
    val downsampling = Downsampling(100L)

    /** Rounds start every minute until the target beacon is seen or missed long enough. */
    fun initialCycleMs(): Long = 60_000L

    /** Near the target beacon a round starts every 30 seconds. */
    fun activeCycleMs(): Long = 30_000L

    /** Away from the target beacon a round starts every 5 minutes. */
    fun idleCycleMs(): Long = 300_000L

    /** Each scan phase of a round lasts 5 seconds. */
    fun scanDurationMs(): Long = 5_000L

    /** Rounds without the target beacon that are tolerated before switching to the idle cycle. */
    fun maxEmptyRounds(): Int = 3

    fun eddystoneUuid(): ParcelUuid = EDDYSTONE_UUID

    class Downsampling(private val intervalMs: Long) {
        fun interval(): Long = intervalMs
    }
}
