/*
 * Checks how CommunityStatistics compares two StatisticEntity values built by entity(). It covers
 * the kilometre and CO2 scales, the formatted CO2 amounts, and the mean speeds.
 */
package de.solvaren.solvaren.network.models.statistics

import de.solvaren.solvaren.network.models.commons.LabelColor
import de.solvaren.solvaren.network.models.commons.Mode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CommunityStatisticsTest {

    private fun entity(walkKm: Float, carKm: Float, speeds: Map<String, Float>): StatisticEntity {
        val modes = listOf(
            Mode("Mode::Car", "Car", LabelColor(0), "", false, 100f),
            Mode("Mode::Walk", "Walk", LabelColor(0), "", false, 0f)
        )
        // The same map serves as count and as length, so in these entities each count equals its
        // kilometres.
        val length = mapOf("Mode::Walk" to walkKm, "Mode::Car" to carKm)
        val attributes = Statistic.Attributes(
            modes, StatisticAttribute(AttributeType.COUNT, length), StatisticAttribute(AttributeType.LENGTH, length),
            StatisticAttribute(AttributeType.DURATION, emptyMap()), StatisticAttribute(AttributeType.SPEED, speeds), 1
        )
        // Each entity is built on the test application's context.
        return StatisticEntity(RuntimeEnvironment.getApplication(), Statistic(attributes))
    }

    @Test
    fun theLargerValueFillsItsScaleAndTheSmallerGetsItsShare() {
        val statistics = CommunityStatistics(
            entity(walkKm = 3f, carKm = 10f, speeds = emptyMap()),
            entity(walkKm = 6f, carKm = 40f, speeds = emptyMap())
        )

        // Matches the walked kilometres: 3 against 6 gives 0.5 for the smaller and 1 for the
        // larger.
        assertEquals(Pair(0.5f, 1f), statistics.kilometerScales())
        // CO2 1 kg against 4 kg: the circle's area follows the ratio, sqrt(2 * 1/4 / pi).
        assertEquals(0.399f, statistics.co2Scales().first, 0.001f)
        // Amounts are formatted with two decimals in the given locale, so Locale.US gives a
        // decimal point.
        assertEquals(Pair("1.00", "4.00"), statistics.co2Emissions(Locale.US))
    }

    /** The travel speed is the mean over the modes; without any speed it is 0. */
    @Test
    fun velocitiesAreTheRoundedMeanSpeeds() {
        val statistics = CommunityStatistics(
            entity(walkKm = 1f, carKm = 1f, speeds = mapOf("Mode::Walk" to 5f, "Mode::Car" to 40f)),
            entity(walkKm = 1f, carKm = 1f, speeds = emptyMap())
        )

        // (5 + 40) / 2 = 22.5 rounds to 23, and the second entity has no speeds, which gives 0.
        assertEquals(Pair(23, 0), statistics.velocities())
    }
}
