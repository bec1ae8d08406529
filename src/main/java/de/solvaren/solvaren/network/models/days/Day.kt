package de.solvaren.solvaren.network.models.days

import java.io.Serializable
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/** A day with stories ("yyyy-MM-dd"); [hasUnconfirmedStorylineItems] while some are unconfirmed. */
data class Day(
    val date: String,
    var hasUnconfirmedStorylineItems: Boolean = false
) : Serializable {

    /** The start of the day in the device's time zone. */
    val dateTime: ZonedDateTime
        get() = LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault())
}
