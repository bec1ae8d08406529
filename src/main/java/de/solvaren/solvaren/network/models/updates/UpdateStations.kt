/*
 * Serializable update payload that records whether a story's start and end stations were flagged
 * as misdetected, plus its line number, built empty or copied from a Story.
 */
package de.solvaren.solvaren.network.models.updates

import de.solvaren.solvaren.network.models.storyline.Station
import de.solvaren.solvaren.network.models.storyline.Story
import java.io.Serializable

data class UpdateStations(
    var misdetectedStartStation: Boolean = false,
    var misdetectedEndStation: Boolean = false,
    var lineNumber: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 4492520473907232463L
    }

    /**
     * A missing station keeps that flag at false and a missing line number leaves lineNumber null,
     * so a story with only a misdetected end station yields (false, true, null).
     */
    constructor(story: Story) : this() {
        this.misdetectedStartStation = story.startStation?.misdetected ?: misdetectedStartStation
        this.misdetectedEndStation = story.endStation?.misdetected ?: misdetectedEndStation
        story.lineNumber?.let { this.lineNumber = it }
    }
}
