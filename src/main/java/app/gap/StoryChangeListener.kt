package app.gap

import de.solvaren.solvaren.network.models.storyline.Story

/** Receives a story the user changed in a dialog (its mode, purpose or flags), from the dialog it targets. */
interface StoryChangeListener {
    fun onStoryChanged(story: Story)
}
