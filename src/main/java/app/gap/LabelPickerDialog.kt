/*
 * Shows a single-choice list of label names from the arguments that pickerArguments built, with
 * the story's current choice pre-checked. A tap sends an updated copy of the story to the target
 * fragment, if it is a StoryChangeListener, then closes the list. Subclasses change which story
 * field is read and written by overriding selectedId and pick.
 */
package app.gap

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.solvaren.solvaren.network.models.commons.Label
import de.solvaren.solvaren.network.models.storyline.Story
import no.toi.spor.R

/**
 * Lets the user pick a story's mode of transport from a list. The story with the picked mode goes
 * to the target fragment, a [StoryChangeListener].
 */
open class LabelPickerDialog : DialogFragment() {

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_LABELS = "key_labels"
        private const val KEY_STORY = "key_story"

        fun newInstance(dialogTitle: String, labels: List<Label>, story: Story): LabelPickerDialog =
            LabelPickerDialog().apply { arguments = pickerArguments(dialogTitle, labels, story) }

        /**
         * Subclasses call this from their own newInstance so that they build the same bundle. The
         * labels are wrapped in an ArrayList so that they can go in as a Serializable.
         */
        internal fun pickerArguments(dialogTitle: String, labels: List<Label>, story: Story) = Bundle().apply {
            putString(KEY_TITLE, dialogTitle)
            putSerializable(KEY_LABELS, ArrayList(labels))
            putSerializable(KEY_STORY, story)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        @Suppress("UNCHECKED_CAST")
        val labels = arguments.getSerializable(KEY_LABELS) as List<Label>
        val story = arguments.getSerializable(KEY_STORY) as Story
        // When no label id equals the story's choice, this is -1, which leaves no item checked.
        val checked = labels.indexOfFirst { it.id == selectedId(story) }
        return MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogTheme)
            .setTitle(arguments.getString(KEY_TITLE))
            .setSingleChoiceItems(labels.map { it.name }.toTypedArray(), checked) { dialog, which ->
                (targetFragment as? StoryChangeListener)?.onStoryChanged(pick(story, labels[which]))
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    /** The id of the story's current choice. */
    protected open fun selectedId(story: Story): String? = story.mode

    /**
     * Returns a copy, so the story argument itself keeps its old mode.
     */
    protected open fun pick(story: Story, label: Label): Story = story.copy(mode = label.id)
}
