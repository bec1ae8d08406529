/*
 * Defines the selectable ranges: Day with 31 dates, Week with 4 and Month with 12, each ending at
 * the given time. Each range builds its DateTabFormats from that time. Its fixed index serves both
 * as the position in the title string array and as the date type passed to the formatter.
 */
package statistics

import android.content.res.Resources
import no.toi.spor.R
import java.time.ZonedDateTime

/**
 * Place here all the types of tabs that you need.
 */
sealed class DateTab(private val dateType: DateTabFormats, private val titleIndex: Int) {
    fun getDateType() = dateType

    /**
     * Index 0, 1 or 2 into the statistics_date_tabs string array, fixed per subclass.
     */
    fun getTitle(resources: Resources) =
        resources.getStringArray(R.array.statistics_date_tabs)[titleIndex]

    data class Day(private val today: ZonedDateTime) : DateTab(
        DateTabFormats(createDummyArray(31), 0, today),
        0
    )

    data class Week(private val today: ZonedDateTime) : DateTab(
        DateTabFormats(createDummyArray(4), 1, today),
        1
    )

    data class Month(private val today: ZonedDateTime) : DateTab(
        DateTabFormats(createDummyArray(12), 2, today),
        2
    )
}
