/*
 * Keeps the storyline's calendar header in step with the selected day and with the app bar's
 * collapse state. The CompactCalendarView listener turns clicks and month scrolls into
 * ZonedDateTime values in the system zone. onDayClicked rejects future days; for any other day it
 * reports the day to CalendarListener and collapses the bar. It does not change selectedDate
 * itself: only selectDate moves the calendar highlight, the month text and the title together.
 * Once added as the bar's offset listener, onOffsetChanged rotates the arrow and reports when an
 * opened calendar has fully closed.
 */
package calendar

import android.content.res.Resources
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.google.android.material.appbar.AppBarLayout
import dates.DateLabelFormatter
import de.solvaren.solvaren.network.models.days.Day
import no.toi.spor.R
import permission.AppClock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlin.math.abs

/**
 * The storyline's calendar in the collapsing app bar. The toolbar shows the selected day; a tap on
 * it opens or closes the month view, in which the days with stories are marked (unconfirmed ones
 * in the accent colour). Picking a past day or today selects it and closes the month view.
 */
class CalendarState(
    private val listener: CalendarListener,
    private val resources: Resources,
    appClock: AppClock,
    lastDay: ZonedDateTime,
    private val appBarLayout: AppBarLayout,
    toolbarContainer: LinearLayout,
    private val toolbarTitle: AppCompatTextView,
    private val viewMonthText: AppCompatTextView,
    private val datePickerArrow: ImageView,
    private val calendarView: CompactCalendarView
) : AppBarLayout.OnOffsetChangedListener {

    interface CalendarListener {
        fun onDateSelected(date: ZonedDateTime)
        fun onCalendarCollapsed()
    }

    private val titleFormat = DateTimeFormatter.ofPattern("EEEE d MMMM")
    private val monthFormat = DateTimeFormatter.ofPattern("MMMM yyyy")
    /**
     * This is the upper bound for picking days. It is fixed at construction and changes only
     * through setCurrentDate.
     */
    private var today: ZonedDateTime = appClock.now()
    private var selectedDate: ZonedDateTime = lastDay
    /**
     * Records whether the bar has been open since the last collapse, so onCalendarCollapsed fires
     * once per close rather than on every zero offset.
     */
    private var expanded = false

    init {
        calendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) = onDayClicked(toDateTime(dateClicked))

            override fun onMonthScroll(firstDayOfNewMonth: Date) = showMonth(toDateTime(firstDayOfNewMonth))
        })
        // Toggles the bar with animation, based on expanded, which onOffsetChanged keeps current.
        toolbarContainer.setOnClickListener { appBarLayout.setExpanded(!expanded, true) }
        // Starts collapsed without animation, so the month view is hidden at first.
        appBarLayout.setExpanded(false, false)
        // selectDate refreshes the title, which reads today; the field initializer has already set
        // it by this point.
        selectDate(lastDay)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        // A bar with no scroll range would cause a division by zero, and there is nothing to
        // rotate.
        if (range == 0) return
        // The offset runs from 0 (fully open) to -range (closed). For example, range 400 and
        // offset -100 give 0.75, which puts the arrow at 135 degrees.
        val openFraction = 1f - abs(verticalOffset).toFloat() / range
        datePickerArrow.rotation = 180f * openFraction
        // Only a change from open to closed is reported, so repeated zero offsets do not call the
        // listener again.
        if (openFraction == 0f && expanded) {
            expanded = false
            listener.onCalendarCollapsed()
        } else if (openFraction > 0f) {
            expanded = true
        }
    }

    /** Today, after which no day can be picked. */
    fun setCurrentDate(date: ZonedDateTime) {
        today = date
        // Moving today can switch the title between the "today" string and the formatted date.
        refresh()
    }

    fun selectDate(date: ZonedDateTime) {
        selectedDate = date
        calendarView.setCurrentDate(Date.from(date.toInstant()))
        showMonth(date)
        refresh()
    }

    fun setDays(days: List<Day>) {
        // Old markers are cleared first, so repeated calls replace the events instead of adding to
        // them.
        calendarView.removeAllEvents()
        for (day in days) {
            // Days with stories still to confirm get the accent colour; all others get the primary
            // colour. Colours are resolved without a theme.
            val color = if (day.hasUnconfirmedStorylineItems) R.color.palette_accent else R.color.palette_primary
            // The event time is the start of the day in the device zone, in epoch milliseconds.
            calendarView.addEvent(Event(ResourcesCompat.getColor(resources, color, null), day.dateTime.toInstant().toEpochMilli()))
        }
    }

    fun refresh() {
        // isSameDay compares calendar days in selectedDate's zone, not instants.
        toolbarTitle.text = if (DateLabelFormatter.isSameDay(selectedDate, today)) {
            resources.getString(R.string.storyline_today)
        } else {
            titleFormat.format(selectedDate)
        }
        calendarView.invalidate()
    }

    private fun onDayClicked(date: ZonedDateTime) {
        // Comparing local dates lets any time of day on today still count as pickable.
        if (date.toLocalDate().isAfter(today.toLocalDate())) {
            // Days to come have no stories: the selection stays where it was.
            calendarView.setCurrentDate(Date.from(selectedDate.toInstant()))
            return
        }
        // This only reports the day. selectedDate and the title change only when selectDate is
        // called.
        listener.onDateSelected(date)
        appBarLayout.setExpanded(false, true)
    }

    private fun showMonth(date: ZonedDateTime) {
        viewMonthText.text = monthFormat.format(date)
    }

    /**
     * Reads the view's Date in the device zone, the same zone Day.dateTime uses.
     */
    private fun toDateTime(date: Date): ZonedDateTime = date.toInstant().atZone(ZoneId.systemDefault())
}
