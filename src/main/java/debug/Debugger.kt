package debug

import android.util.Log

/** Writes diagnostic lines to Android's log, tagged by category. */
class Debugger {

    enum class LogCategory {
        BEACON
    }

    fun log(category: LogCategory, message: String) {
        Log.d("SolvaRen/${category.name}", message)
    }
}
