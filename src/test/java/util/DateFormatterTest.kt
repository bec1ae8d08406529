/*
 * Checks that DateFormatter keeps times in their own offset, measures ranges across offsets, and
 * round-trips a zoned day.
 */
package util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneId
import java.time.ZonedDateTime

class DateFormatterTest {

    @Test
    fun storyTimesAreShownInTheirOwnOffset() {
        assertEquals("08:05", DateFormatter.formatTime("2024-05-03T08:05:00+02:00"))
        // 07:10Z is 09:10 at +02:00, so the span from 08:05 is 1 h 05 min.
        assertEquals("1 h 05 min", DateFormatter.formatTimeRange("2024-05-03T08:05:00+02:00", "2024-05-03T07:10:00Z"))
        // Under an hour, no hour part is shown.
        assertEquals("25 min", DateFormatter.formatTimeRange("2024-05-03T08:05:00+02:00", "2024-05-03T08:30:00+02:00"))
    }

    @Test
    fun aDayGoesToTheApiAsItsDate() {
        val evening = ZonedDateTime.of(2024, 5, 3, 23, 30, 0, 0, ZoneId.of("Europe/Oslo"))

        assertEquals("2024-05-03", DateFormatter.formatDate(evening))
        assertEquals(evening.toInstant(), DateFormatter.toDateTime(DateFormatter.toMillis(evening)).toInstant())
    }
}
