/*
 * Shows Record entries as inflated rows in the order of the given list, each with its value text
 * tinted in the record's color and its name; the adapter sorts nothing. setRecords swaps the whole
 * list and rebinds every row. recordWidth is read at bind time, so changing it affects only rows
 * bound afterwards.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import no.toi.spor.R

/** The ranking of the modes for the attribute picked in the records overview, largest value first. */
class RecordAdapter(private val context: Context) : RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {

    /** The width of each record; until it is known (not above 0), records wrap their content. */
    var recordWidth: Int = 0

    private var records: List<Record> = emptyList()

    /**
     * color is a packed color int, passed straight to setTextColor.
     */
    class Record(val name: String, val value: String, @ColorInt val color: Int)

    @SuppressLint("NotifyDataSetChanged")
    fun setRecords(records: List<Record>) {
        this.records = records
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder =
        RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.v_statistics_record_item, parent, false))

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = records[position]
        // Written on every bind because recycled holders keep the width set by an earlier bind.
        holder.itemView.layoutParams.width = if (recordWidth > 0) recordWidth else ViewGroup.LayoutParams.WRAP_CONTENT
        holder.value.text = record.value
        holder.value.setTextColor(record.color)
        holder.name.text = record.name
    }

    class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the layout lacks the id, so a mismatch fails as the holder
         * is created, not at bind.
         */
        val value: TextView = ViewCompat.requireViewById(view, R.id.record_item_value)
        val name: TextView = ViewCompat.requireViewById(view, R.id.record_item_name)
    }
}
