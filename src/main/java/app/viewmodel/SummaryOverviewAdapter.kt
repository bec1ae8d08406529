/*
 * Fills content with one item per statistics attribute showing its total, with the icon slot
 * removed, and draws bar rows in totalLayout for the attribute picked. bind rebuilds the items and
 * reselects the type chosen before. select rebuilds every bar row from the attribute's absolutes,
 * scaling each against the first entry. Each row splits its width by layout weights between a
 * colored bar and the rest.
 */
package app.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.binding.TotalOverviewBinding
import de.solvaren.solvaren.network.models.statistics.AttributeType
import de.solvaren.solvaren.network.models.statistics.StatisticAttribute
import de.solvaren.solvaren.network.models.statistics.StatisticEntity
import no.toi.spor.R
import transport.findMode

/**
 * The summary of the statistics screen: per attribute its total in [content] (the mean for the
 * speed); tapping one shows that attribute's share of each mode as bars in [totalLayout].
 */
class SummaryOverviewAdapter(
    private val context: Context,
    private val content: LinearLayout,
    private val totalLayout: TotalOverviewBinding
) {

    /**
     * Outlives bind calls so a redraw keeps the tapped attribute; COUNT until a tap.
     */
    private var selected = AttributeType.COUNT

    fun bind(entity: StatisticEntity) {
        val attributes = entity.attributesInOrder()
        content.removeAllViews()
        totalLayout.totalOverviewSelector.setElementsCount(attributes.size)
        attributes.forEach { attribute ->
            val item = LayoutInflater.from(context).inflate(R.layout.v_statistics_overview_item, content, false)
            // GONE, unlike INVISIBLE, frees the icon's space for the value and unit.
            ViewCompat.requireViewById<View>(item, R.id.overview_item_icon).visibility = View.GONE
            val value = ViewCompat.requireViewById<TextView>(item, R.id.overview_item_value)
            value.text = attribute.type.format(total(attribute))
            ViewCompat.requireViewById<TextView>(item, R.id.overview_item_unit).setText(attribute.type.unit)
            item.setOnClickListener { select(entity, attribute) }
            content.addView(item)
        }
        // attributesInOrder always returns five attributes, so first() cannot throw.
        select(entity, attributes.firstOrNull { it.type == selected } ?: attributes.first())
    }

    private fun total(attribute: StatisticAttribute): Float =
        if (attribute.type == AttributeType.SPEED) attribute.average else attribute.sum

    /** Each mode gets a bar as long as its share of the largest value. */
    private fun select(entity: StatisticEntity, attribute: StatisticAttribute) {
        selected = attribute.type
        totalLayout.totalOverviewSelector.setSelectedPosition(attribute.type.position)
        totalLayout.totalOverviewSubtitle.setText(attribute.type.totalSubtitle)
        val graphs = totalLayout.totalOverviewGraphsLayout
        // Old rows are removed first, so switching attribute replaces the bars instead of adding
        // to them.
        graphs.removeAllViews()
        val entries = attribute.absolutes
        // The first entry sets the scale; an empty list leaves largest at 0 and draws no rows.
        val largest = entries.firstOrNull()?.value ?: 0f
        val unit = context.getString(attribute.type.unit)
        entries.forEach { entry ->
            val mode = findMode(entry.mode, context, entity.modes)
            // A largest of 0 or less gives every share 0, avoiding division by zero; e.g. values
            // 40 and 10 with largest 40 give shares 1.0 and 0.25, so the second bar takes weight
            // 0.25 and its rest 0.75.
            val share = if (largest > 0f) entry.value / largest else 0f
            val row = LayoutInflater.from(context).inflate(R.layout.v_statistics_graph_row, graphs, false)
            ViewCompat.requireViewById<TextView>(row, R.id.graph_row_name).text = mode.name
            ViewCompat.requireViewById<TextView>(row, R.id.graph_row_value).text = "${entry.formattedValue} $unit"
            val bar = ViewCompat.requireViewById<View>(row, R.id.graph_row_bar)
            val rest = ViewCompat.requireViewById<View>(row, R.id.graph_row_rest)
            bar.setBackgroundColor(mode.color.value)
            (bar.layoutParams as LinearLayout.LayoutParams).weight = share
            (rest.layoutParams as LinearLayout.LayoutParams).weight = 1f - share
            graphs.addView(row)
        }
    }
}
