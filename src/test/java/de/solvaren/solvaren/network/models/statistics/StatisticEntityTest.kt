/*
 * Checks the figures StatisticEntity derives from a Statistic: CO2 per mode, CO2 saved by
 * muscle-powered km, and the per-day values. Each test builds one entity from a map of km per mode
 * id and a day count, against a fixed list of three modes with their grams per km. It then
 * compares the results within a small tolerance.
 */
package de.solvaren.solvaren.network.models.statistics

import de.solvaren.solvaren.network.models.commons.LabelColor
import de.solvaren.solvaren.network.models.commons.Mode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatisticEntityTest {

    /**
     * Name and id are both the given id, so apart from the id only the grams per km differ between
     * modes.
     */
    private fun mode(id: String, gramsPerKm: Float) = Mode(id, id, LabelColor(0), "", false, gramsPerKm)

    private fun entity(length: Map<String, Float>, days: Int): StatisticEntity {
        // Car 150, e-bike 20 and walking 0 g per km; any id in the length map outside this list is
        // a mode the entity does not know.
        val modes = listOf(mode("Mode::Car", 150f), mode("Mode::Ebicycle", 20f), mode("Mode::Walk", 0f))
        val none = StatisticAttribute(AttributeType.COUNT, emptyMap())
        // Every mode in the length map gets a count of 1, and the last two attributes stay empty.
        val attributes = Statistic.Attributes(
            modes, StatisticAttribute(AttributeType.COUNT, length.mapValues { 1f }),
            StatisticAttribute(AttributeType.LENGTH, length), none, none, days
        )
        return StatisticEntity(RuntimeEnvironment.getApplication(), Statistic(attributes))
    }

    /** Kinetic km count at the car's emission, less the e-bike's own: 10 km with 4 by e-bike. */
    @Test
    fun savedEmissionsValueKineticKilometresAtTheCarsEmission() {
        // Muscle km are 6 walked plus 4 by e-bike = 10. At the car's rate that is 10 × 150 g =
        // 1500 g, less 4 × 20 g = 80 g for the e-bike, giving 1420 g, read as 1.42. Over 2 days
        // that is 5 km a day.
        val entity = entity(mapOf("Mode::Walk" to 6f, "Mode::Ebicycle" to 4f, "Mode::Car" to 20f), days = 2)

        assertEquals(1.42f, entity.savedEmissions, 0.0001f)
        assertEquals(5f, entity.muscleKmPerDay, 0.0001f)
    }

    /** A mode the list does not know still shows, but adds no CO2. */
    @Test
    fun co2ComesFromEachModesEmissionAndIgnoresUnknownModes() {
        // Car 20 × 150 = 3000 g plus e-bike 10 × 20 = 200 g gives 3.2 in total and 0.8 per day
        // over 4 days. The 5 km of "Mode::Gone" add nothing, yet the mode keeps its place in the
        // list, in the map's order.
        val entity = entity(mapOf("Mode::Car" to 20f, "Mode::Ebicycle" to 10f, "Mode::Gone" to 5f), days = 4)

        assertEquals(3.2f, entity.carbonEmission.sum, 0.0001f)
        assertEquals(0.8f, entity.co2PerDay, 0.0001f)
        assertEquals(listOf("Mode::Car", "Mode::Ebicycle", "Mode::Gone"), entity.carbonEmission.absolutes.map { it.mode })
    }

    @Test
    fun noDaysGiveNoDailyValues() {
        // Zero days makes all three values 0, saved emissions included, even though 6 km were
        // walked.
        val entity = entity(mapOf("Mode::Walk" to 6f, "Mode::Car" to 20f), days = 0)

        assertEquals(0f, entity.savedEmissions, 0f)
        assertEquals(0f, entity.co2PerDay, 0f)
        assertEquals(0f, entity.muscleKmPerDay, 0f)
    }
}
