/*
 * Describes each statistic attribute with a position and the string resources for its unit and its
 * record and total subtitles, and formats values for display by type.
 */
package de.solvaren.solvaren.network.models.statistics

import androidx.annotation.StringRes
import no.toi.spor.R

/**
 * Each constant carries three StringRes ids, which callers resolve against their own Context.
 */
enum class AttributeType(val position: Int,
                         @StringRes val unit: Int,
                         @StringRes val recordSubtitle: Int,
                         @StringRes val totalSubtitle: Int) {

    /**
     * Positions run from 0 to 4 in declaration order, so a new constant should take the next free
     * number.
     */
    COUNT(0, R.string.statistics_unit_trips, R.string.statistics_record_trips, R.string.statistics_total_tracks),
    LENGTH(1, R.string.statistics_unit_length, R.string.statistics_record_length, R.string.statistics_total_length),
    DURATION(2, R.string.statistics_unit_duration, R.string.statistics_record_duration, R.string.statistics_total_duration),
    SPEED(3, R.string.statistics_unit_speed, R.string.statistics_record_speed, R.string.statistics_total_speed),
    CO2(4, R.string.statistics_unit_co2, R.string.statistics_record_co2, R.string.statistics_total_co2);

    /** Counts are whole numbers; the other values have one decimal. */
    fun format(value: Float): String = String.format(if (this == COUNT) "%.0f" else "%.1f", value)
}
