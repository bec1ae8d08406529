package de.solvaren.solvaren.network.models.updates

import de.solvaren.solvaren.network.models.storyline.Story
import java.io.Serializable

/** The user's corrections of a stay: its purpose, or that it did not happen or belongs to the one before. */
data class UpdateStay(
    var purpose: String? = null,
    var misdetectedCompletely: Boolean = false,
    var belongsToPrevious: Boolean = false
) : Serializable {

    constructor(story: Story) : this(story.purpose, story.misdetectedCompletely, story.belongsToPrevious)
}
