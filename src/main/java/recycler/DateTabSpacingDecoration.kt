package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.toi.spor.R

/** Keeps the dates of the strip apart: half the spacing on each side of every item. */
class DateTabSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = parent.resources.getDimensionPixelSize(R.dimen.statistics_date_tab_spacing) / 2
        outRect.set(half, 0, half, 0)
    }
}
