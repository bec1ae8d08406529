/*
 * A single-method interface, so a Kotlin lambda can serve as the callback.
 */
package timer

fun interface TimeoutCallback {
    fun onTimeout()
}
