/*
 * Compares one user's per-day figures against the community's and turns them into pairs of bar
 * scales and display strings. Each scale pair gives the larger side 1.0 and the smaller side a
 * fraction of it. For CO2 that fraction is square-root based; for kilometres and saved emissions
 * it is linear.
 */
package de.solvaren.solvaren.network.models.statistics

import java.util.Locale
import kotlin.math.roundToInt

private const val MIN_RANGE = 0.0f
private const val MAX_RANGE = 1.0f
private const val INITIAL_RANGE = 0.01f

data class CommunityStatistics(
    private var user: StatisticEntity,
    private var community: StatisticEntity) {

    /**
     * Returns sqrt(2·lesser/greater/π). For example, lesser 1 and greater 2 gives sqrt(1/π) ≈
     * 0.564, rather than the linear 0.5.
     */
    private fun anglePercentage(lesser: Float, greater: Float) = Math.sqrt(2 * lesser / greater / Math.PI).toFloat()

    /**
     * Builds a pattern such as "%.2f", so 3.14159 becomes "3.14", with the decimal mark taken from
     * the locale.
     */
    private fun decimal(value: Float, digits: Int = 2, locale: Locale = Locale.getDefault()) = String.format(locale, "%." + digits + "f", value)

    /**
     * A zero community value gives (0, 0), even when the user has emissions. For user 1 and
     * community 2, the result is (0.564, 1.0).
     */
    fun co2Scales(): Pair<Float, Float> {
        val userCo2 = user.co2PerDay
        val communityCo2 = community.co2PerDay

        return when {
            communityCo2 == 0f -> Pair(MIN_RANGE, MIN_RANGE)
            userCo2 == 0f -> Pair(MIN_RANGE, MAX_RANGE)
            communityCo2 > userCo2 -> Pair(anglePercentage(userCo2, communityCo2), MAX_RANGE)
            else -> Pair(MAX_RANGE, anglePercentage(communityCo2, userCo2))
        }
    }

    fun co2Emissions(locale: Locale = Locale.getDefault()) =
        Pair(
            decimal(user.co2PerDay, locale = locale),
            decimal(community.co2PerDay, locale = locale)
        )

    /**
     * Zero values fall back to 0.01 so the bar stays visible. If both are zero, the first branch
     * gives (1.0, 0.01). For user 3 and community 6, the result is (0.5, 1.0).
     */
    fun kilometerScales(): Pair<Float, Float> {
        val userKm = user.muscleKmPerDay
        val communityKm = community.muscleKmPerDay

        return when {
            communityKm == 0f -> Pair(MAX_RANGE, INITIAL_RANGE)
            userKm == 0f -> Pair(INITIAL_RANGE, MAX_RANGE)
            communityKm > userKm -> Pair(userKm / communityKm, MAX_RANGE)
            else -> Pair(MAX_RANGE, communityKm / userKm)
        }
    }

    fun kilometers(locale: Locale = Locale.getDefault()) = Pair(
            decimal(user.muscleKmPerDay, locale = locale),
            decimal(community.muscleKmPerDay, locale = locale))

    fun savedEmissionsScales(): Pair<Float, Float> {
        val userSaved = user.savedEmissions
        val communitySaved = community.savedEmissions

        return when {
            // A zero community value gives the user the full bar, or none when the user has none either.
            communitySaved == 0f -> Pair(if (userSaved == 0f) MIN_RANGE else MAX_RANGE, INITIAL_RANGE)
            userSaved == 0f -> Pair(INITIAL_RANGE, MAX_RANGE)
            communitySaved > userSaved -> Pair(userSaved / communitySaved, MAX_RANGE)
            else -> Pair(MAX_RANGE, communitySaved / userSaved)
        }
    }

    /**
     * Unlike the other getters, this returns the raw floats without formatting.
     */
    fun savedEmissions() = Pair(user.savedEmissions, community.savedEmissions)

    /**
     * roundToInt rounds ties upward, so an average of 2.5 becomes 3.
     */
    fun velocities() = Pair(user.speed.average.roundToInt(), community.speed.average.roundToInt())

}
