package statistics

/**
 * Class that knows which DateTab is selected
 * and it can be use to get the index of a date.
 */
class DateSelectionState(val dateTabs: List<DateTab>, initialIndex: Int) {

    /**
     * initialIndex is not range-checked. A bad value only fails later in getSelectedTab.
     */
    private var selectedIndex = initialIndex

    fun setSelectedIndex(tabPosition: Int) {
        // Out-of-range positions throw rather than being clamped.
        if (tabPosition >= dateTabs.size || tabPosition < 0) throw IndexOutOfBoundsException("Invalid tab position.")
        selectedIndex = tabPosition
    }

    fun getTabLabel(tabDatePosition: Int): String {
        return getSelectedTab().getDateType().getDisplayLabels()[tabDatePosition]
    }

    fun getDisplayFormats(): Array<String> {
        return getSelectedTab().getDateType().getDisplayFormats()
    }


    fun getSelectedTab(): DateTab {
        return dateTabs[selectedIndex]
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    /**
     * Count minus one gives today's position. For Week, the count is 4, so the index is 3.
     */
    fun getLastIndex(): Int {
        return getSelectedTab().getDateType().getCount() - 1
    }

}
