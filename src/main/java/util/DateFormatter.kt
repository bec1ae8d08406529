package util

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The storyline's dates and times. A day goes to the API as "yyyy-MM-dd"; a story's times come
 * from it as ISO-8601 date-times with offset and are shown as "HH:mm" in that offset; stored
 * times are epoch milliseconds, shown in the device's time zone.
 */
object DateFormatter {

    private val day = DateTimeFormatter.ISO_LOCAL_DATE
    private val timeOfDay = DateTimeFormatter.ofPattern("HH:mm")

    fun formatDate(date: ZonedDateTime): String = day.format(date)

    fun formatTime(millis: Long): String = timeOfDay.format(toDateTime(millis))

    fun formatTime(dateTime: String): String = timeOfDay.format(toDateTime(dateTime))

    /** The time from [start] to [end], e.g. "25 min" or "1 h 05 min". */
    fun formatTimeRange(start: String, end: String): String {
        val minutes = Duration.between(toDateTime(start), toDateTime(end)).toMinutes()
        return if (minutes < 60) "$minutes min" else String.format("%d h %02d min", minutes / 60, minutes % 60)
    }

    fun toMillis(date: ZonedDateTime): Long = date.toInstant().toEpochMilli()

    fun toDateTime(millis: Long): ZonedDateTime = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault())

    fun toDateTime(dateTime: String): ZonedDateTime = ZonedDateTime.parse(dateTime)

    /** The hour of an "HH:mm" text. */
    fun hour(time: String): Int = time.substringBefore(':').toInt()

    /** The minute of an "HH:mm" text. */
    fun minute(time: String): Int = time.substringAfter(':').toInt()
}
