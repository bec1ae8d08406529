package de.solvaren.solvaren.network.models.user.userFentaLia

import java.io.Serializable

/** A track or stay the user adds in a gap of the storyline, in the API's data/attributes envelope. */
data class UserFentaLia(val data: UserFentaLiaData) : Serializable

data class UserFentaLiaData(val attributes: UserFentaLiaAttributes) : Serializable

/**
 * [type] is a [UserFentaLiaType] string; times are ISO-8601 date-times, [reason] is 1 to 5 and
 * the stations are free text.
 */
data class UserFentaLiaAttributes(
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

enum class UserFentaLiaType(val string: String) {
    TRACK("track"),
    STAY("stay")
}
