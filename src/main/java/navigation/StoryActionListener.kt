package navigation

/**
 * What the home screen asks of the screen it shows when the user goes back or asks for a refresh.
 * A screen overrides what it handles; by default it has no history of its own.
 */
interface StoryActionListener {
    fun onBackPressed() = Unit

    fun onRefreshRequested() = Unit

    fun goBack() = Unit

    fun canGoBack(): Boolean = false

    fun canNavigateBack(): Boolean = false
}
