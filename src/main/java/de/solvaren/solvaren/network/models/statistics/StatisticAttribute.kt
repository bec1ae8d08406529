package de.solvaren.solvaren.network.models.statistics

import java.io.Serializable

/**
 * One attribute of the statistics, e.g. the length, as a value per mode id. The derived values are
 * getters, so an instance that Gson builds without calling the constructor has them too.
 */
class StatisticAttribute(val type: AttributeType, val values: Map<String, Float>) : Serializable {

    /** One entry per mode, the largest value first. */
    val absolutes: List<Entry>
        get() = values.map { Entry(it.key, it.value, type) }.sortedByDescending { it.value }

    val sum: Float
        get() = values.values.sum()

    /** The mean over the modes; 0 without any mode. */
    val average: Float
        get() = if (values.isEmpty()) 0f else sum / values.size

    class Entry(val mode: String, val value: Float, private val type: AttributeType) : Serializable {
        val formattedValue: String
            get() = type.format(value)
    }
}
