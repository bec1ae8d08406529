/*
 * Checks that EventDownsampling hands each listener at most one event per its interval, counted
 * from the last event it passed on. It also checks that reset drops the listeners.
 */
package downsampling

import de.solvaren.tracker.internal.core.events.BaseEvent
import de.solvaren.tracker.internal.core.events.batch.Acceleration
import org.junit.Assert.assertEquals
import org.junit.Test

class EventDownsamplingTest {

    @Test
    fun passesAtMostOneEventPerIntervalToEachListener() {
        val downsampling = EventDownsampling()
        val every100 = mutableListOf<BaseEvent>()
        val every250 = mutableListOf<BaseEvent>()
        downsampling.addListener(100L) { every100.add(it) }
        downsampling.addListener(250L) { every250.add(it) }

        (0L..500L step 40L).forEach { downsampling.submit(Acceleration(1_000L + it, 9.81f)) }

        // Events come every 40 ms. For 100, each event passed is the first one the interval or
        // more after the last: 0, 120, 240, 360, 480. For 250 the result is 0 and 280, and no
        // event reaches 530.
        assertEquals(listOf(0L, 120L, 240L, 360L, 480L), every100.map { it.trackedAt - 1_000L })
        assertEquals(listOf(0L, 280L), every250.map { it.trackedAt - 1_000L })
    }

    @Test
    fun resetRemovesTheListeners() {
        val downsampling = EventDownsampling()
        val received = mutableListOf<BaseEvent>()
        downsampling.addListener(100L) { received.add(it) }
        downsampling.submit(Acceleration(0L, 1f))

        downsampling.reset()
        downsampling.submit(Acceleration(500L, 1f))

        // Only the event before reset reaches the listener.
        assertEquals(listOf(0L), received.map { it.trackedAt })
    }
}
