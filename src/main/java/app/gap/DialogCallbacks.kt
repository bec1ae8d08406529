package app.gap

import de.solvaren.solvaren.network.models.storyline.Story

/** What the public-transport edit dialog reports to the screen that opened it. */
interface DialogCallbacks {
    /** The story got a new mode and is to be saved in full. */
    fun updateStory(story: Story)

    /** The story's stations or line number changed. */
    fun notifyStoryChanged(story: Story)

    /** The dialog was closed with Done. */
    fun onDismissed() = Unit
}
