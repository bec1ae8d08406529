/*
 * Checks SummaryOverviewAdapter on a real inflated summary layout. Binding a StatisticEntity fills
 * one item per summary value. Clicking an item then fills the ranking layout with that attribute
 * broken down per mode.
 */
package app.viewmodel

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.view.children
import app.binding.SummaryOverviewBinding
import de.solvaren.solvaren.network.models.commons.LabelColor
import de.solvaren.solvaren.network.models.commons.Mode
import de.solvaren.solvaren.network.models.statistics.AttributeType
import de.solvaren.solvaren.network.models.statistics.Statistic
import de.solvaren.solvaren.network.models.statistics.StatisticAttribute
import de.solvaren.solvaren.network.models.statistics.StatisticEntity
import no.toi.spor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SummaryOverviewAdapterTest {

    /**
     * The app theme is applied so that the inflated layout's theme attributes resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /** The summary shows each attribute's total, the mean for the speed; a tap shows that attribute per mode. */
    @Test
    fun totalsPerAttributeAndTheTappedOnePerMode() {
        val modes = listOf(Mode("Mode::Car", "Car", LabelColor(0), "", false, 100f), Mode("Mode::Walk", "Walk", LabelColor(0), "", false, 0f))
        val length = StatisticAttribute(AttributeType.LENGTH, mapOf("Mode::Walk" to 3f, "Mode::Car" to 12f))
        val speed = StatisticAttribute(AttributeType.SPEED, mapOf("Mode::Walk" to 5f, "Mode::Car" to 45f))
        val count = StatisticAttribute(AttributeType.COUNT, mapOf("Mode::Walk" to 2f, "Mode::Car" to 1f))
        // Only walking has a duration; the car is missing from this map.
        val duration = StatisticAttribute(AttributeType.DURATION, mapOf("Mode::Walk" to 1f))
        val entity = StatisticEntity(context, Statistic(Statistic.Attributes(modes, count, length, duration, speed, 7)))
        val binding = SummaryOverviewBinding.bind(LayoutInflater.from(context).inflate(R.layout.v_summary_overview, null))
        val adapter = SummaryOverviewAdapter(context, binding.summaryOverviewContent, binding.rankingLayout)

        adapter.bind(entity)
        val items = binding.summaryOverviewContent.children.toList()
        val values = items.map { ViewCompat.requireViewById<TextView>(it, R.id.overview_item_value).text.toString() }
        // Item 1 holds the length total, so this tap opens the ranking for length.
        items[1].performClick()

        // Worked values: count 2 + 1 = 3, length 3 + 12 = 15.0, duration 1.0 from walking alone,
        // and speed as the mean (5 + 45) / 2 = 25.0. The fifth item is compared as given.
        assertEquals(listOf("3", "15.0", "1.0", "25.0", "1.2"), values)
        assertEquals(context.getString(R.string.statistics_total_length), binding.rankingLayout.totalOverviewSubtitle.text)
        // Reads each graph row's name to check that the ranking lists both modes in the expected
        // order.
        val rows = binding.rankingLayout.totalOverviewGraphsLayout.children
            .map { ViewCompat.requireViewById<TextView>(it, R.id.graph_row_name).text.toString() }.toList()
        assertEquals(listOf("Car", "Walk"), rows)
    }
}
