package app.gap

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import util.DateFormatter

/**
 * A time picker for a time within a gap: it starts at [time] ("HH:mm") and keeps the picked
 * time between the minimum and maximum set, both "HH:mm".
 */
class GapTimePickerDialog(
    context: Context?,
    listener: (TimePicker?, Int, Int) -> Unit,
    time: String,
    is24HourView: Boolean
) : TimePickerDialog(
    requireNotNull(context),
    { view, hourOfDay, minute -> listener(view, hourOfDay, minute) },
    DateFormatter.hour(time),
    DateFormatter.minute(time),
    is24HourView
) {

    private var minMinutes = 0
    private var maxMinutes = MINUTES_PER_DAY - 1

    fun setMinTime(time: String) {
        minMinutes = minutesOf(time)
    }

    fun setMaxTime(time: String) {
        maxMinutes = minutesOf(time)
    }

    override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
        val chosen = hourOfDay * 60 + minute
        val bounded = maxOf(minMinutes, minOf(maxMinutes, chosen))
        if (bounded != chosen) {
            view.hour = bounded / 60
            view.minute = bounded % 60
        }
    }

    private fun minutesOf(time: String) = DateFormatter.hour(time) * 60 + DateFormatter.minute(time)

    private companion object {
        const val MINUTES_PER_DAY = 24 * 60
    }
}
