package app.gap

import de.solvaren.solvaren.network.models.commons.Label
import de.solvaren.solvaren.network.models.commons.Purpose
import de.solvaren.solvaren.network.models.storyline.Story

/**
 * Lets the user pick a stay's purpose from a list. The story with the picked purpose goes to the
 * target fragment, a [StoryChangeListener].
 */
class PurposePickerDialog : LabelPickerDialog() {

    companion object {
        fun newInstance(dialogTitle: String, purposes: List<Purpose>, story: Story): PurposePickerDialog =
            PurposePickerDialog().apply { arguments = LabelPickerDialog.pickerArguments(dialogTitle, purposes, story) }
    }

    override fun selectedId(story: Story): String? = story.purpose

    override fun pick(story: Story, label: Label): Story = story.copy(purpose = label.id)
}
