package app.storyline

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import no.toi.spor.R

/**
 * The storyline's bottom sheet: collapsed to its peek row or expanded to the day's list. A sheet
 * dragged away is reported to the listener, whose dismiss() brings it back to the peek row.
 * One instance serves one screen.
 */
class BottomSheetState(private val resources: Resources) {

    interface BottomSheetStateListener {
        /** The user dragged the sheet away. */
        fun onBottomSheetDismiss()

        fun onSheetHidden()
    }

    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var listener: BottomSheetStateListener? = null
    private var settledState = BottomSheetBehavior.STATE_COLLAPSED

    private val callback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_EXPANDED -> settledState = newState
                BottomSheetBehavior.STATE_HIDDEN -> {
                    listener?.onSheetHidden()
                    listener?.onBottomSheetDismiss()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    /** [sheet] must be a child of a CoordinatorLayout with a BottomSheetBehavior. */
    fun attachTo(sheet: FrameLayout) {
        behavior = BottomSheetBehavior.from(sheet).apply {
            peekHeight = resources.getDimensionPixelSize(R.dimen.storyline_sheet_peek_height)
            isHideable = true
            state = settledState
            addBottomSheetCallback(callback)
        }
    }

    fun setListener(listener: BottomSheetStateListener) {
        this.listener = listener
    }

    /** Puts a sheet left between states, e.g. mid-drag when the screen paused, back into its last settled state. */
    fun resume() {
        behavior?.state = settledState
    }

    /** Brings the sheet back to its peek row. */
    fun dismiss() = collapse()

    fun collapse() {
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun expand() {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun isSheetExpanded(): Boolean = behavior?.state == BottomSheetBehavior.STATE_EXPANDED

    /** The height the collapsed sheet covers at the bottom of the map. */
    fun bottomPadding(): Int = behavior?.peekHeight ?: 0
}
