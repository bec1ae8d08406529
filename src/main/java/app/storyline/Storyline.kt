package app.storyline

import de.solvaren.solvaren.network.models.commons.Mode
import de.solvaren.solvaren.network.models.commons.Purpose
import de.solvaren.solvaren.network.models.storyline.Story
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import java.io.Serializable
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/** A day's stories with the modes and purposes they refer to. */
class Storyline(
    content: StorylineResponse.Content,
    val modes: List<Mode>,
    val purposes: List<Purpose>
) : Serializable {

    val stories: List<Story> = content.stories

    /** The start of the day in the device's time zone. */
    val date: ZonedDateTime = LocalDate.parse(content.date).atStartOfDay(ZoneId.systemDefault())

    val trackCount: Int
        get() = stories.count { it.isTrack }

    /** The length travelled in the day's tracks, in metres; the summary shows it next to the count. */
    val distance: Double
        get() = stories.filter { it.isTrack }.sumOf { it.length }

    /** [uuid] is a story's uuid, which is also its id on the map. */
    fun findStory(uuid: String): Story? = stories.firstOrNull { it.uuid == uuid }

    fun isConfirmed(): Boolean = stories.all { it.confirmed }

    fun hasContent(): Boolean = stories.isNotEmpty()
}
