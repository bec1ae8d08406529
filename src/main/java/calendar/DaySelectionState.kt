package calendar

import de.solvaren.solvaren.network.models.days.Day
import java.time.LocalDate
import java.time.ZonedDateTime

/**
 * The selected date among the days that have stories. Stepping goes to the nearest day with
 * stories after (next) or before (previous) the selected date, which need not be such a day.
 */
class DaySelectionState {

    private var days: List<Day> = emptyList()
    private var selectedDate: LocalDate? = null

    fun setDays(days: List<Day>) {
        this.days = days
    }

    fun setSelectedDate(date: ZonedDateTime) {
        selectedDate = date.toLocalDate()
    }

    /** The selected date's day, or null when it has no stories or nothing is selected. */
    fun selectedDay(): Day? = days.firstOrNull { it.dateTime.toLocalDate() == selectedDate }

    fun hasNext(): Boolean = nextDay() != null

    fun hasPrevious(): Boolean = previousDay() != null

    fun moveToNextDay() {
        nextDay()?.let { selectedDate = it.dateTime.toLocalDate() }
    }

    fun moveToPreviousDay() {
        previousDay()?.let { selectedDate = it.dateTime.toLocalDate() }
    }

    private fun nextDay(): Day? {
        val selected = selectedDate ?: return null
        return days.filter { it.dateTime.toLocalDate().isAfter(selected) }.minByOrNull { it.dateTime }
    }

    private fun previousDay(): Day? {
        val selected = selectedDate ?: return null
        return days.filter { it.dateTime.toLocalDate().isBefore(selected) }.maxByOrNull { it.dateTime }
    }
}
