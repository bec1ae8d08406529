/*
 * Fills content with one tappable item per statistics attribute and drives the ranking below it.
 * Each item shows the first entry of that attribute's absolutes with the entry's mode icon, tint
 * and value. bind rebuilds every item and then calls select for the attribute type chosen before,
 * so a new entity keeps the user's choice. select updates the selector, the subtitle and the
 * RecordAdapter rows. renderer is a lateinit field that bind reads, so reading it before it is
 * assigned throws.
 */
package app.viewmodel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.binding.RankingLayoutBinding
import app.device.MarkerImageLoader
import de.solvaren.solvaren.network.models.statistics.AttributeType
import de.solvaren.solvaren.network.models.statistics.StatisticAttribute
import de.solvaren.solvaren.network.models.statistics.StatisticEntity
import di.AppComponentHolder
import no.toi.spor.R
import transport.findMode

/** The attributes of the statistics screen in the order of their positions. */
internal fun StatisticEntity.attributesInOrder(): List<StatisticAttribute> =
    listOf(count, length, duration, speed, carbonEmission)

/**
 * The records of the statistics screen: per attribute the record holder, the mode with the largest
 * value, in [content]; tapping one shows that attribute's ranking of all modes in [recordAdapter].
 * The icon loader is set by the DI component when the adapter is made.
 */
class RecordOverviewAdapter(
    private val context: Context,
    private val content: LinearLayout,
    private val recordAdapter: RecordAdapter,
    private val rankingLayout: RankingLayoutBinding
) {

    lateinit var renderer: MarkerImageLoader

    // Outlives bind calls so a redraw keeps the tapped attribute; COUNT until a tap.
    private var selected = AttributeType.COUNT

    init {
        AppComponentHolder.component().injectRecordOverviewAdapter(this)
    }

    fun bind(entity: StatisticEntity) {
        val attributes = entity.attributesInOrder()
        // Cleared first so repeated binds do not stack items.
        content.removeAllViews()
        rankingLayout.statisticsRecordOverviewSelector.setElementsCount(attributes.size)
        attributes.forEach { attribute ->
            val item = LayoutInflater.from(context).inflate(R.layout.v_statistics_overview_item, content, false)
            val icon = ViewCompat.requireViewById<ImageView>(item, R.id.overview_item_icon)
            val value = ViewCompat.requireViewById<TextView>(item, R.id.overview_item_value)
            // With no entries the icon is hidden but keeps its space, and the value is the type's
            // format of 0.
            val holder = attribute.absolutes.firstOrNull()
            if (holder == null) {
                icon.visibility = View.INVISIBLE
                value.text = attribute.type.format(0f)
            } else {
                val mode = findMode(holder.mode, context, entity.modes)
                renderer.loadLabelIcon(mode, icon)
                icon.setColorFilter(mode.color.value)
                value.text = holder.formattedValue
            }
            ViewCompat.requireViewById<TextView>(item, R.id.overview_item_unit).setText(attribute.type.unit)
            item.setOnClickListener { select(entity, attribute) }
            content.addView(item)
        }
        // attributesInOrder always returns five attributes, so first() cannot throw here.
        select(entity, attributes.firstOrNull { it.type == selected } ?: attributes.first())
    }

    private fun select(entity: StatisticEntity, attribute: StatisticAttribute) {
        selected = attribute.type
        rankingLayout.statisticsRecordOverviewSelector.setSelectedPosition(attribute.type.position)
        rankingLayout.statisticsRecordSubtitle.setText(attribute.type.recordSubtitle)
        val unit = context.getString(attribute.type.unit)
        // One row per entry, in the order of absolutes; the text is the formatted value, a space
        // and the unit, so "3.5" with unit "km" becomes "3.5 km".
        recordAdapter.setRecords(attribute.absolutes.map { entry ->
            val mode = findMode(entry.mode, context, entity.modes)
            RecordAdapter.Record(mode.name, "${entry.formattedValue} $unit", mode.color.value)
        })
    }
}
