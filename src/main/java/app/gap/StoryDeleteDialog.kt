package app.gap

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.solvaren.solvaren.network.models.storyline.Story
import no.toi.spor.R

/**
 * Asks whether a story did not happen at all. On yes the story, marked as misdetected, goes to
 * the target fragment, a [StoryChangeListener]; an entry the user added is deleted that way.
 */
class StoryDeleteDialog : DialogFragment() {

    companion object {
        private const val KEY_STORY = "key_story"

        fun newInstance(story: Story): StoryDeleteDialog =
            StoryDeleteDialog().apply { arguments = Bundle().apply { putSerializable(KEY_STORY, story) } }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val story = requireArguments().getSerializable(KEY_STORY) as Story
        return MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogTheme)
            .setTitle(R.string.dialog_delete_story_title)
            .setMessage(R.string.dialog_delete_story_message)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                (targetFragment as? StoryChangeListener)?.onStoryChanged(story.copy(misdetectedCompletely = true))
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
