package de.solvaren.solvaren.network.models.user.userGap

import java.io.Serializable

/** A track or stay the user adds in a gap of the storyline, in the API's data/attributes envelope. */
data class UserGap(val data: UserGapData) : Serializable

data class UserGapData(val attributes: UserGapAttributes) : Serializable

/**
 * [type] is a [UserGapType] string; times are ISO-8601 date-times, [reason] is 1 to 5 and
 * the stations are free text.
 */
data class UserGapAttributes(
    val type: String,
    val purposeOfStay: String? = null,
    val reason: Int? = null,
    val transportMode: String?,
    val departureTime: String,
    val arrivalTime: String,
    val startStation: String? = null,
    val endStation: String? = null,
    val startedAtTimezone: String,
    val finishedAtTimezone: String
) : Serializable

enum class UserGapType(val string: String) {
    TRACK("track"),
    STAY("stay")
}
