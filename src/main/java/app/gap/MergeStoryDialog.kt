package app.gap

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.device.BuildInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.solvaren.solvaren.network.models.storyline.Story
import no.toi.spor.R

/**
 * Asks whether a story belongs to the one before it, e.g. a stop on the way. On yes the story,
 * marked so, goes to the target fragment, a [StoryChangeListener]. In the experimental UI a story
 * already marked misdetected or merged is locked, and the dialog only says so.
 */
class MergeStoryDialog : DialogFragment() {

    companion object {
        private const val KEY_STORY = "key_story"
        private const val KEY_LOCKED = "key_locked"

        fun newInstance(story: Story, buildManager: BuildInfo): MergeStoryDialog = MergeStoryDialog().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_STORY, story)
                putBoolean(KEY_LOCKED, buildManager.isExperimentalUi() && (story.misdetectedCompletely || story.belongsToPrevious))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val story = requireArguments().getSerializable(KEY_STORY) as Story
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogTheme)
            .setTitle(R.string.dialog_merge_story_title)
        if (requireArguments().getBoolean(KEY_LOCKED)) {
            return builder.setMessage(R.string.dialog_story_locked).setPositiveButton(R.string.ok, null).create()
        }
        return builder.setMessage(R.string.dialog_merge_story_message)
            .setPositiveButton(R.string.dialog_merge) { _, _ ->
                (targetFragment as? StoryChangeListener)?.onStoryChanged(story.copy(belongsToPrevious = true))
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
