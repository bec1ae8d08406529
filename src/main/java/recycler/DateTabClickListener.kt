package recycler

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports taps on the items of a RecyclerView. Scrolling is left to the RecyclerView: only a
 * single tap on an item reaches the listener.
 */
class DateTabClickListener(context: Context, private val listener: Listener) :
    RecyclerView.SimpleOnItemTouchListener() {

    interface Listener {
        fun onItemClicked(view: View, position: Int)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && gestureDetector.onTouchEvent(e)) {
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION) listener.onItemClicked(child, position)
        }
        return false
    }
}
