package og

import android.util.Log

/**
 * A log sink. [a] holds the planted sinks; [m] plants one. [a_3] writes to Android's log. Only
 * what SolvaRenApplication calls is here.
 */
open class a_2 {

    open fun log(priority: Int, message: String) = Unit

    class a_3 : a_2() {
        override fun log(priority: Int, message: String) {
            Log.println(priority, "SolvaRen", message)
        }
    }

    class Sinks {
        val planted = mutableListOf<a_2>()

        fun m(sink: a_2) {
            planted += sink
        }
    }

    companion object {
        val a = Sinks()
    }
}
