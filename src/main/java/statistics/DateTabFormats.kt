package statistics

import dates.DateLabelFormatter
import java.time.ZonedDateTime

/**
 * Holds the formatted dates of one tab for the RecyclerView and the labels passed to the listener.
 *
 * @param dateDisplayFormats Dummy array whose length sets how many dates are formatted.
 * @param titleIndex           Date type passed on to the label formatter.
 */
class DateTabFormats(
    dateDisplayFormats: Array<String>,
    titleIndex: Int,
    today: ZonedDateTime
) {
    private val displayFormats: Array<String>
    private val displayLabels: Array<String>

    fun getDisplayFormats() = displayFormats
    fun getDisplayLabels() = displayLabels

    private val count: Int

    fun getCount() = count

    // displayFormats[i] and displayLabels[i] describe the same date; the last index is today.
    init {
        // Only the length of dateDisplayFormats is used; its contents are ignored.
        displayFormats = createDummyArray(dateDisplayFormats.size)
        displayLabels = createDummyArray(dateDisplayFormats.size)
        count = dateDisplayFormats.size
        for (i in dateDisplayFormats.indices) {
            displayFormats[i] = DateLabelFormatter.format(
                titleIndex, -(dateDisplayFormats.size - (i + 1)),
                false,
                today
            )
            displayLabels[i] =
                DateLabelFormatter.format(titleIndex, -(dateDisplayFormats.size - (i + 1)),
                    true,
                    today)
        }
    }
}
