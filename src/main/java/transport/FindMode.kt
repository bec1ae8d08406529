package transport

import android.content.Context
import android.graphics.Color
import de.solvaren.solvaren.network.models.commons.LabelColor
import de.solvaren.solvaren.network.models.commons.Mode
import no.toi.spor.R

/**
 * The mode with the given id. An id the list does not know, e.g. a mode the API has dropped, gives
 * a grey "unknown" mode without emissions, so its values still show and add nothing to the CO2.
 */
fun findMode(id: String, context: Context, modes: List<Mode>): Mode =
    modes.firstOrNull { it.id == id }
        ?: Mode(id, context.getString(R.string.statistics_unknown_mode), LabelColor(Color.GRAY), "", false, 0f)
