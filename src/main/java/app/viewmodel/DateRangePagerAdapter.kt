package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import statistics.DateSelectionState

/**
 * One page per date tab, so the tab layout can follow the pager. The pages themselves are empty:
 * the dates of the selected tab show in the picker's date strip.
 */
class DateRangePagerAdapter(
    private val selectionState: DateSelectionState,
    lifecycle: Lifecycle,
    fragmentManager: FragmentManager
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = selectionState.dateTabs.size

    override fun createFragment(position: Int): Fragment = Fragment()
}
