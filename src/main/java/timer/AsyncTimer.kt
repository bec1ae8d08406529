package timer

import android.os.Handler
import android.os.Looper

/**
 * Calls back on the main thread after a delay. Every schedule() adds a timeout; cancel() drops
 * all that are pending.
 */
class AsyncTimer {

    private val handler = Handler(Looper.getMainLooper())

    fun schedule(delayMs: Long, callback: TimeoutCallback) {
        handler.postDelayed({ callback.onTimeout() }, delayMs)
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null)
    }
}
