package logging

import android.util.Log

/** The app's log, written to Android's log under one tag. */
object Logger {

    private const val TAG = "SolvaRen"

    fun debug(throwable: Throwable, message: String) {
        Log.d(TAG, message, throwable)
    }

    fun warn(message: String, exception: Exception?) {
        Log.w(TAG, message, exception)
    }

    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }
}
