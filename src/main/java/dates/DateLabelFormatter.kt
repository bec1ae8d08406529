package dates

import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters

/**
 * Dates of the statistics tabs and the storyline's day checks. A tab date is a day, a week
 * (Monday to Sunday) or a month, [offset] periods before the one that holds today. Its label is
 * the range the API is asked for, "first/last" day as ISO dates; its display text is what the date
 * strip shows.
 */
object DateLabelFormatter {

    private const val DAY = 0
    private const val WEEK = 1

    private val isoDay = DateTimeFormatter.ISO_LOCAL_DATE
    private val dayText = DateTimeFormatter.ofPattern("EEE d MMM")
    private val weekText = DateTimeFormatter.ofPattern("d MMM")
    private val monthText = DateTimeFormatter.ofPattern("MMM yyyy")

    fun format(titleIndex: Int, offset: Int, isLabel: Boolean, today: ZonedDateTime): String {
        val (first, last) = when (titleIndex) {
            DAY -> today.plusDays(offset.toLong()).let { it to it }
            WEEK -> today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(offset.toLong())
                .let { it to it.plusDays(6) }
            else -> today.withDayOfMonth(1).plusMonths(offset.toLong())
                .let { it to it.with(TemporalAdjusters.lastDayOfMonth()) }
        }
        if (isLabel) return isoDay.format(first) + "/" + isoDay.format(last)
        return when (titleIndex) {
            DAY -> dayText.format(first)
            WEEK -> weekText.format(first) + " – " + weekText.format(last)
            else -> monthText.format(first)
        }
    }

    fun isToday(date: ZonedDateTime): Boolean = isSameDay(date, ZonedDateTime.now(date.zone))

    fun isSameDay(first: ZonedDateTime?, second: ZonedDateTime?): Boolean {
        if (first == null || second == null) return false
        return first.truncatedTo(ChronoUnit.DAYS).toLocalDate() ==
            second.withZoneSameInstant(first.zone).toLocalDate()
    }
}
