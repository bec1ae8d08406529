package downsampling

import de.solvaren.tracker.internal.core.events.BaseEvent

/**
 * Passes submitted events on to each listener at most once per the listener's interval: an event
 * goes through when it was tracked at least the interval after the last one passed to that
 * listener.
 */
class EventDownsampling {

    fun interface DownsampledEventListener {
        fun onEvent(event: BaseEvent)
    }

    private class Subscription(val intervalMs: Long, val listener: DownsampledEventListener) {
        var lastPassedAt: Long? = null
    }

    private val subscriptions = mutableListOf<Subscription>()

    fun addListener(intervalMs: Long, listener: DownsampledEventListener) {
        subscriptions.add(Subscription(intervalMs, listener))
    }

    fun submit(event: BaseEvent) {
        for (subscription in subscriptions.toList()) {
            val last = subscription.lastPassedAt
            if (last == null || event.trackedAt - last >= subscription.intervalMs) {
                subscription.lastPassedAt = event.trackedAt
                subscription.listener.onEvent(event)
            }
        }
    }

    /** Removes every listener. */
    fun reset() {
        subscriptions.clear()
    }
}
