package time

import android.os.SystemClock

/** The tracker's clock: wall-clock milliseconds. */
class TimeController {

    fun now(): Long = System.currentTimeMillis()

    /**
     * Turns milliseconds since boot, the base of sensor timestamps, into wall-clock milliseconds.
     */
    fun adjust(elapsedRealtimeMs: Long): Long = now() - SystemClock.elapsedRealtime() + elapsedRealtimeMs
}
