/*
 * Float helpers for a three-axis vector's squared length and a square root.
 */
package motion

object MotionMath {

    fun squareSum(x: Float, y: Float, z: Float): Float = x * x + y * y + z * z

    fun sqrt(value: Float): Float = kotlin.math.sqrt(value)
}
