/*
 * Builds the date-tab selection once, when the view model is constructed, from a single clock
 * reading. Week is always present. Day is added first only on the beta channel, and Month is added
 * last only in demo mode.
 */
package statistics

import androidx.lifecycle.ViewModel
import app.device.BuildInfo
import permission.AppClock

class StatisticsViewModel(
    private val buildManager: BuildInfo,
    appClock: AppClock
) : ViewModel() {

    /**
     * Declared before selectionState so the time is already read when createSelectionState runs
     * during initialisation.
     */
    private val today = appClock.now()
    val selectionState = createSelectionState()

    private fun createSelectionState(): DateSelectionState {

        val tabs = mutableListOf<DateTab>()
        var selectedTabIndex = 0

        if (buildManager.isBetaChannel()) {
            tabs.add(DateTab.Day(today))
            // The extra Day tab shifts Week's position, so the initial selection still points at
            // Week. On beta the list is [Day, Week] with index 1.
            selectedTabIndex++
        }

        tabs += DateTab.Week(today)

        if (buildManager.isDemoMode()) {
            tabs.add(DateTab.Month(today))
        }

        return DateSelectionState(tabs, selectedTabIndex)
    }


}
