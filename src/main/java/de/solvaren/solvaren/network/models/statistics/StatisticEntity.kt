/*
 * Builds the display figures for one statistic from its per-mode attributes. CO2 per mode comes
 * from each mode's grams-per-km rate. Kinetic kilometres and saved emissions come from the
 * absolute lengths. Per-day values divide by days and return 0 when days is 0.
 */
package de.solvaren.solvaren.network.models.statistics

import android.content.Context
import de.solvaren.solvaren.network.models.commons.Mode
import java.io.Serializable
import java.util.Locale
import transport.findMode

class StatisticEntity(context: Context, statistic: Statistic) : Serializable {

    companion object {
        private const val serialVersionUID = 6083355506221900645L

        private const val CAR = "Mode::Car"
        private const val EBICYCLE = "Mode::Ebicycle"
        private const val BICYCLE = "Mode::Bicycle"
        private const val BIKESHARING = "Mode::Bikesharing"
        private const val WALK = "Mode::Walk"
        private const val SKI = "Mode::Ski"
        private const val HIKING = "Mode::Hiking"
        private const val CARGOBIKE = "Mode::CargoBike"

        /**
         * EBICYCLE counts as kinetic here, so e-bike kilometres are also part of the muscle and
         * car-equivalent sums.
         */
        private val KINETIC_MODES = listOf(BICYCLE, BIKESHARING, EBICYCLE, SKI, WALK, HIKING, CARGOBIKE)

        /**
         * Rates are in grams per km. Dividing by this gives kg, and co2MixGPerKm multiplies by it
         * to return to grams.
         */
        private const val G_TO_KG = 1000
    }

    val modes: List<Mode> = statistic.attributes.modes
    val count: StatisticAttribute = statistic.attributes.count
    val length: StatisticAttribute = statistic.attributes.length
    val duration: StatisticAttribute = statistic.attributes.duration
    val speed: StatisticAttribute = statistic.attributes.speed
    val days: Int = statistic.attributes.days
    /**
     * Kotlin runs these initializers in declaration order, so they must stay below length and
     * modes. Otherwise they would read fields that are not yet set.
     */
    val carbonEmission: StatisticAttribute = computeCo2Attribute(context)
    private val muscleKm: Float = computeMuscleKilometers()
    /**
     * The getter hides the stored value whenever days is 0.
     */
    var savedEmissions: Float = computeSavedEmissions()
        get() = if (days == 0) 0f else field

    /**
     * Yields kg per mode key. For example, 10 km at 120 g/km gives 1.2 kg.
     */
    private fun computeCo2Emission(context: Context): Map<String, Float> =
        length.values.mapValues { it.value * findMode(it.key, context, modes).carbonEmissionPerKilometer / G_TO_KG }

    private fun computeMuscleKilometers(): Float =
        length.absolutes.filter { isKineticActivity(it.mode) }.map { it.value }.sum()

    /**
     * Treats all kinetic kilometres as car kilometres and subtracts what the e-bike share emitted.
     * For example, 20 km (5 of them by e-bike) at 150 g/km for the car and 10 g/km for the e-bike
     * gives 3.0 − 0.05 = 2.95 kg.
     */
    private fun computeSavedEmissions(): Float {
        val muscleLengthKilometerSum = length.absolutes.filter { isKineticActivity(it.mode) }.map { it.value }.sum()
        val eBikeLengthKilometerSum = length.absolutes.filter { it.mode == EBICYCLE }.map { it.value }.sum()

        val carEmission = muscleLengthKilometerSum * getCarbonEmissionForCar() / G_TO_KG
        val ebikeEmission = eBikeLengthKilometerSum * getCarbonEmissionForEBike() / G_TO_KG

        return carEmission - ebikeEmission
    }

    /**
     * A mode missing from the list yields a rate of 0, which makes its term drop out.
     */
    private fun getCarbonEmissionForCar(): Float = modes.firstOrNull { it.id == CAR }?.carbonEmissionPerKilometer ?: 0f

    private fun getCarbonEmissionForEBike(): Float = modes.firstOrNull { it.id == EBICYCLE }?.carbonEmissionPerKilometer ?: 0f

    private fun computeCo2Attribute(context: Context): StatisticAttribute =
        StatisticAttribute(AttributeType.CO2, computeCo2Emission(context))

    val co2PerDay: Float
        get() = if (days == 0) 0f else carbonEmission.sum / days

    /**
     * Locale.US always gives a dot as the decimal mark, whereas co2MixGPerKm uses the default
     * locale.
     */
    val co2SumKg: String
        get() = String.format(Locale.US, "%.1f", carbonEmission.sum)

    /**
     * For example, 2.4 kg over 20 km gives "120" g/km.
     */
    val co2MixGPerKm: String
        get() = String.format("%.0f", (carbonEmission.sum / length.sum) * G_TO_KG)

    private fun isKineticActivity(mode: String) = KINETIC_MODES.contains(mode)

    val muscleKmPerDay: Float
        get() = if (days == 0) 0f else muscleKm / days

    val hasStatistics: Boolean
        get() = count.sum > 0

    val hasCarbonEmission: Boolean
        get() = carbonEmission.sum > 0
}
