package de.solvaren.solvaren.network.models.storyline

import android.content.Context
import app.storyline.Storyline
import de.solvaren.solvaren.network.models.commons.Label
import de.solvaren.solvaren.network.models.commons.LabelColor
import de.solvaren.solvaren.network.models.commons.Mode
import de.solvaren.solvaren.network.models.commons.Purpose
import no.toi.spor.R
import java.io.Serializable

/**
 * One entry of a day's storyline: a track (moving), a stay, a gap with nothing recorded, or an
 * entry the user added in a gap. Times are ISO-8601 date-times with offset, [length] is in
 * metres, [geometry] the route or place as [longitude, latitude] pairs, and [mode] and [purpose]
 * are ids of the API's modes and purposes.
 */
data class Story(
    val id: Long,
    val uuid: String,
    val type: String,
    val startedAt: String,
    val finishedAt: String,
    val startedAtTimezone: String,
    val finishedAtTimezone: String,
    val confirmed: Boolean = false,
    val misdetectedCompletely: Boolean = false,
    val belongsToPrevious: Boolean = false,
    val mode: String? = null,
    val purpose: String? = null,
    val reason: Int? = null,
    val publicTransport: Boolean = false,
    var lineNumber: String? = null,
    val startStation: Station? = null,
    val endStation: Station? = null,
    val length: Double = 0.0,
    val geometry: List<List<Double>>? = null
) : Serializable {

    val isTrack: Boolean
        get() = type == TRACK

    val isStay: Boolean
        get() = type == STAY

    val isGap: Boolean
        get() = type == GAP

    val isUserGap: Boolean
        get() = type == USER_GAP

    val startStationName: String?
        get() = startStation?.name

    val endStationName: String?
        get() = endStation?.name

    fun hasStations(): Boolean = startStation != null && endStation != null

    /** The story's mode, or an "unknown" mode when it has none or the id is not in [modes]. */
    fun toMode(context: Context, modes: List<Mode>): Mode =
        modes.firstOrNull { it.id == mode }
            ?: Mode(mode ?: "", context.getString(R.string.storyline_unknown_mode), LabelColor(UNKNOWN_COLOR), "", false, 0f)

    /** The story's purpose, or an "unknown" purpose when it has none or the id is not in [purposes]. */
    fun toPurpose(context: Context, purposes: List<Purpose>): Purpose =
        purposes.firstOrNull { it.id == purpose }
            ?: Purpose(purpose ?: "", context.getString(R.string.storyline_unknown_purpose), LabelColor(UNKNOWN_COLOR), "", "")

    /** What the story shows as: a stay its purpose, a gap the gap label, anything else its mode. */
    fun toLabel(context: Context, storyline: Storyline): Label = when {
        isStay -> toPurpose(context, storyline.purposes)
        isGap -> Label(GAP, context.getString(R.string.storyline_gap), LabelColor(UNKNOWN_COLOR), "")
        // An added stay has a purpose and no mode.
        mode == null && purpose != null -> toPurpose(context, storyline.purposes)
        else -> toMode(context, storyline.modes)
    }

    companion object {
        const val TRACK = "track"
        const val STAY = "stay"
        const val GAP = "gap"
        const val USER_GAP = "user_gap"
        private const val UNKNOWN_COLOR = 0xFF9E9E9E.toInt()
    }
}
