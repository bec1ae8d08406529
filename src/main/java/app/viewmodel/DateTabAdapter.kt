/*
 * Renders the picker's date strip as centered text views built in code, one per string in
 * displayFormats, with the string at each index as that row's text. setSelectedPosition records
 * the highlighted index and rebinds only the rows that change. onBindViewHolder compares each
 * position with it to choose white text on the selected drawable or black text on no background.
 */
package app.viewmodel

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.toi.spor.R

/** The date strip of the picker: one item per date of the selected tab, one of them highlighted. */
class DateTabAdapter(
    private val context: Context,
    private var displayFormats: Array<String>
) : RecyclerView.Adapter<DateTabAdapter.DateViewHolder>() {

    /**
     * NO_POSITION until the first selection, so at first no row is highlighted.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // The old row is rebound only if one was highlighted; selecting the same position again
        // just rebinds it.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    /** The caller refreshes the list afterwards. */
    fun setDisplayFormats(formats: Array<String>) {
        displayFormats = formats
    }

    override fun getItemCount(): Int = displayFormats.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val padding = context.resources.getDimensionPixelSize(R.dimen.statistics_date_tab_padding)
        val textView = AppCompatTextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
        return DateViewHolder(textView)
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val selected = position == selectedPosition
        holder.textView.text = displayFormats[position]
        holder.textView.setTextColor(
            ContextCompat.getColor(context, if (selected) R.color.palette_white else R.color.palette_black)
        )
        // Resource 0 removes the background, which a recycled view might still carry from a
        // selected bind.
        holder.textView.setBackgroundResource(if (selected) R.drawable.bg_date_tab_selected else 0)
    }

    class DateViewHolder(val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView)
}
