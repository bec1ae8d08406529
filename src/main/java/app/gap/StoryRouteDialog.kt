/*
 * The story travels as a serialized argument from newInstance to onCreateDialog, which reads it
 * back, fills an inflated route summary layout through its binding and wraps that view in an alert
 * dialog with a single OK button. The dialog reports nothing back to the fragment that opened it.
 */
package app.gap

import android.app.Dialog
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.binding.RouteSummaryBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.solvaren.solvaren.network.models.storyline.Story
import no.toi.spor.R
import util.DateFormatter
import util.DistanceFormatter

/** Shows a story's route: its times, duration and length, and its line and stations if it has them. */
class StoryRouteDialog : DialogFragment() {

    companion object {
        private const val KEY_STORY = "key_story"

        /**
         * Keeping the story in the arguments bundle lets the fragment framework restore it when
         * the dialog is recreated.
         */
        fun newInstance(story: Story): StoryRouteDialog =
            StoryRouteDialog().apply { arguments = Bundle().apply { putSerializable(KEY_STORY, story) } }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when the fragment has no arguments bundle or the bundle holds no story under this
        // key, so the dialog has to be created through newInstance.
        val story = requireArguments().getSerializable(KEY_STORY) as Story
        val view = layoutInflater.inflate(R.layout.v_route_summary, null)
        RouteSummaryBinding.bind(view).apply {
            time.text = getString(
                R.string.storyline_time_range, DateFormatter.formatTime(story.startedAt), DateFormatter.formatTime(story.finishedAt)
            )
            duration.text = DateFormatter.formatTimeRange(story.startedAt, story.finishedAt)
            distance.text = DistanceFormatter.format(story.length)
            // The length text is always set, but only tracks show it.
            distance.isVisible = story.isTrack
            modeName.text = story.lineNumber?.let { getString(R.string.storyline_line, it) }
            modeName.isVisible = story.lineNumber != null
            startStation.text = story.startStationName
            endStation.text = story.endStationName
            // Both station names are set, but the whole container is shown or hidden together,
            // depending on hasStations().
            stationContainer.isVisible = story.hasStations()
        }
        return MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogTheme)
            .setTitle(R.string.dialog_route_title)
            .setView(view)
            .setPositiveButton(R.string.ok, null)
            .create()
    }
}
