package de.solvaren.solvaren.network.models.updates

import de.solvaren.solvaren.network.models.storyline.Story
import java.io.Serializable

/** The user's corrections of a track: its mode, or that it did not happen or belongs to the one before. */
data class UpdateTrack(
    var mode: String? = null,
    var misdetectedCompletely: Boolean = false,
    var belongsToPrevious: Boolean = false
) : Serializable {

    constructor(story: Story) : this(story.mode, story.misdetectedCompletely, story.belongsToPrevious)
}
