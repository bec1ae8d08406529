/*
 * Shows an editor for one public-transport story: its transport mode, its line number, and whether
 * the start and end stations were detected correctly. newInstance packs the label, a copy of the
 * story and the storyline into the arguments, and onCreate injects dependencies and reads those
 * arguments back. onCreateDialog then inflates the binding and fills the views. Each edit changes
 * the local story object and is forwarded to the target fragment through DialogCallbacks. A mode
 * change comes back in through onStoryChanged from the picker that onLabelClicked opens. The
 * binding exists only after onCreateDialog, so the click handlers and updateMisdetectedState
 * depend on it having run.
 */
package app.gap

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import di.AppComponentHolder
import app.binding.EditStationDialogContentBinding
import app.device.BuildInfo
import app.device.MarkerImageLoader
import app.storyline.Storyline
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.solvaren.solvaren.network.models.commons.Label
import de.solvaren.solvaren.network.models.storyline.Story
import javax.inject.Inject
import no.toi.spor.R

class EditStoryDialog : DialogFragment(), StoryChangeListener {

    companion object {
        /**
         * These argument keys must match the ones read in onCreate. All three values must be
         * Serializable for putSerializable to accept them.
         */
        fun newInstance(label: Label, story: Story, storyline: Storyline): EditStoryDialog {
            val dialog = EditStoryDialog()
            val bundle = Bundle()
            bundle.putSerializable("key_label", label)
            bundle.putSerializable("key_story", story.copy())
            bundle.putSerializable("key_storyline", storyline)
            dialog.arguments = bundle
            return dialog
        }
    }

    @Inject
    lateinit var imageManager: MarkerImageLoader

    @Inject
    lateinit var buildManager: BuildInfo

    private lateinit var story: Story
    private lateinit var label: Label
    private lateinit var storyline: Storyline

    private lateinit var binding: EditStationDialogContentBinding

    /**
     * Set only in onStoryChanged when the new mode is public transport, and never reset
     * afterwards. Once it is true, onDoneClicked sends the whole story through updateStory.
     */
    private var publicTransportSelected: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppComponentHolder.component().injectEditStoryDialog(this)

        // If this early return is taken, the lateinit story, label and storyline stay unset, and
        // any later read of them throws.
        val bundle = arguments ?: return // If bundle is null, there is no point in proceeding
        this.label = bundle.getSerializable("key_label") as Label
        this.story = bundle.getSerializable("key_story") as Story
        this.storyline = bundle.getSerializable("key_storyline") as Storyline
    }

    /**
     * Receives the story after a mode is picked, because onLabelClicked makes this dialog the
     * picker's target fragment. The story field is replaced before anything else, so the later
     * view updates and the Done button work on the new story.
     */
    override fun onStoryChanged(story: Story) {
        this.story = story

        // Choosing a mode that is not public transport closes this dialog, because it only edits
        // public-transport details. The target fragment is still notified of the new story below.
        if (story.toMode(requireContext(), storyline.modes.toList()).publicTransport.not()) {
            this.dialog?.cancel()
        } else {
            publicTransportSelected = true
            // The label is derived again from the new story and compared by equality. The icon and
            // mode text are redrawn only when it differs from the current label.
            val label = story.toLabel(requireContext(), storyline)
            if (this.label != label) {
                this.label = label
                updateTransportView()
            }
        }
        (targetFragment as? StoryChangeListener)?.onStoryChanged(story)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must be assigned before the three calls below, since all of them read it.
        // populateViews also writes the stations' misdetected flags back into the story through
        // updateMisdetectedState.
        binding = EditStationDialogContentBinding.inflate(layoutInflater)

        updateLineNumberVisibility()
        populateViews()
        setupClickListeners()

        return MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogTheme)
            .setView(binding.root)
            .setPositiveButton(R.string.dialog_done) { _, _ -> onDoneClicked() }
            .create()
    }

    private fun onDoneClicked() {
        val callbacks = targetFragment as? DialogCallbacks

        // The whole story is pushed back only if the mode was changed to public transport while
        // this dialog was open. Other edits reach the target through notifyStoryChanged.
        if (publicTransportSelected && callbacks != null) {
            callbacks.updateStory(story)
        }

        // An empty field leaves story.lineNumber as it was, so the line number cannot be cleared
        // here. For example, with a stored "12", an input of "" sends nothing, while "13" stores
        // "13" and notifies the target. The same rule applies when the field is hidden, because
        // populateViews filled it with the stored value.
        val lineText = binding.ptLine.lineNumberInput.text.toString()
        if (!lineText.isEmpty()) {
            if (story.lineNumber != lineText) {
                story.lineNumber = lineText
                notifyStoryChanged(story)
            }
        }
        // Sent on every Done press whenever the target is a DialogCallbacks, whether or not
        // anything was edited.
        callbacks?.onDismissed()
    }

    private fun setupClickListeners() {
        binding.editTransportationLayout.editLayout.setOnClickListener { onLabelClicked(it) }
        binding.editStartStationLayout.correctButton.setOnClickListener { onStartCorrectClicked(it) }
        binding.editStartStationLayout.misdetectedButton.setOnClickListener { onStartMisdetectedClicked(it) }
        binding.editEndStationLayout.correctButton.setOnClickListener { onEndCorrectClicked(it) }
        binding.editEndStationLayout.misdetectedButton.setOnClickListener { onEndMisdetectedClicked(it) }
    }

    private fun onLabelClicked(view: View) {
        val selectedLabel = label.name
        // The current label's name is passed as the preselected entry, together with the
        // storyline's modes as a list and the current story.
        val labels = storyline.modes.toList()
        val dialog = LabelPickerDialog.newInstance(selectedLabel, labels, story)
        showDialog(dialog, this)
    }

    private fun onStartCorrectClicked(view: View) {
        // Each station button first records the new flag in the story through
        // updateMisdetectedState and then notifies. The target therefore receives the updated
        // value, and it does so on every press, even if the state did not change.
        updateMisdetectedState(true, false)
        notifyStoryChanged(story)
    }

    private fun onStartMisdetectedClicked(view: View) {
        updateMisdetectedState(true, true)
        notifyStoryChanged(story)
    }

    private fun onEndCorrectClicked(view: View) {
        updateMisdetectedState(false, false)
        notifyStoryChanged(story)
    }

    private fun onEndMisdetectedClicked(view: View) {
        updateMisdetectedState(false, true)
        notifyStoryChanged(story)
    }

    private fun populateViews() {
        val title = getString(R.string.dialog_edit_public_transport_dialog_title)
        val labelColor = label.color.value

        binding.editTransportationLayout.transportIcon.setColorFilter(labelColor)
        binding.editTransportationLayout.transportIcon.layout(0, 0, 0, 0)

        imageManager.loadLabelIcon(label, binding.editTransportationLayout.transportIcon)

        binding.transportTitle.text = title
        binding.transportTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dialog_title_font_size))
        binding.editTransportationLayout.transportationModeTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dialog_body_font_size))
        binding.editTransportationLayout.transportMode.text =
            story.toMode(requireContext(), storyline.modes.toList()).name

        val lineNumber = story.lineNumber
        // When a line number is stored it fills the input. Otherwise only the empty-line hint is
        // shown, so an untouched field reads as empty in onDoneClicked.
        if (!lineNumber.isNullOrEmpty()) {
            binding.ptLine.lineNumberInput.setText(story.lineNumber.toString())
        } else {
            binding.ptLine.lineNumberInput.hint = getString(R.string.dialog_empty_line)
        }

        binding.ptLine.lineNumberHint.text = getString(R.string.dialog_line_hint)

        binding.editStartStationLayout.stationName.text = story.startStation?.name
        binding.editEndStationLayout.stationName.text = story.endStation?.name

        // A flag that is null, or a missing station, matches neither branch of
        // updateMisdetectedState. The buttons then keep their layout defaults and the story is not
        // changed.
        updateMisdetectedState(true, story.startStation?.misdetected)
        updateMisdetectedState(false, story.endStation?.misdetected)
    }

    private fun updateLineNumberVisibility() {
        // The line-number input, title and hint are shown only when isMapEnabled is true.
        // Otherwise they are set to GONE, so they take up no space.
        if (buildManager.isMapEnabled()) {
            binding.ptLine.lineNumberInput.visibility = View.VISIBLE
            binding.ptLine.ptLineTitle.visibility = View.VISIBLE
            binding.ptLine.lineNumberHint.visibility = View.VISIBLE
        } else {
            binding.ptLine.lineNumberInput.visibility = View.GONE
            binding.ptLine.ptLineTitle.visibility = View.GONE
            binding.ptLine.lineNumberHint.visibility = View.GONE
        }
    }

    /**
     * isStart selects the start or end layout, and isMisdetected selects the drawn state. For
     * example, (true, true) turns the start station's misdetected button red, makes its correct
     * button transparent, shows only the misdetected icon, colours its text with warnColor and
     * sets startStation.misdetected to true. A null isMisdetected changes nothing. A null station
     * still gets the drawing, but no flag is stored.
     */
    private fun updateMisdetectedState(isStart: Boolean, isMisdetected: Boolean?) {

        val warnColor = ContextCompat.getColor(requireContext(), R.color.palette_white)
        val defaultColor = ContextCompat.getColor(requireContext(), R.color.palette_black)

        val startLayout = binding.editStartStationLayout
        val endLayout = binding.editEndStationLayout

        if (isStart) {
            if (isMisdetected == false) {
                startLayout.correctButton.setBackgroundResource(R.drawable.bg_half_rounded_corner_green)
                startLayout.misdetectedButton.setBackgroundResource(R.drawable.bg_right_half_rounded_corner_transparent)
                startLayout.correctIcon.visibility = View.VISIBLE
                startLayout.misdetectedIcon.visibility = View.INVISIBLE
                startLayout.misdetectedText.setTextColor(defaultColor)
                story.startStation?.misdetected = false
            } else if (isMisdetected == true) {
                startLayout.misdetectedButton.setBackgroundResource(R.drawable.bg_half_rounded_corner_red)
                startLayout.correctButton.setBackgroundResource(R.drawable.bg_left_half_rounded_corner_transparent)
                startLayout.misdetectedIcon.visibility = View.VISIBLE
                startLayout.correctIcon.visibility = View.INVISIBLE
                startLayout.misdetectedText.setTextColor(warnColor)
                story.startStation?.misdetected = true
            }
        } else {
            if (isMisdetected == false) {
                endLayout.correctButton.setBackgroundResource(R.drawable.bg_half_rounded_corner_green)
                endLayout.misdetectedButton.setBackgroundResource(R.drawable.bg_right_half_rounded_corner_transparent)
                endLayout.correctIcon.visibility = View.VISIBLE
                endLayout.misdetectedIcon.visibility = View.INVISIBLE
                endLayout.misdetectedText.setTextColor(defaultColor)
                story.endStation?.misdetected = false
            } else if (isMisdetected == true) {
                endLayout.misdetectedButton.setBackgroundResource(R.drawable.bg_half_rounded_corner_red)
                endLayout.correctButton.setBackgroundResource(R.drawable.bg_left_half_rounded_corner_transparent)
                endLayout.misdetectedIcon.visibility = View.VISIBLE
                endLayout.correctIcon.visibility = View.INVISIBLE
                endLayout.misdetectedText.setTextColor(warnColor)
                story.endStation?.misdetected = true
            }
        }
    }

    /**
     * Shows [dialog] with [fragment] as its target fragment.
     */
    private fun showDialog(dialog: DialogFragment, fragment: Fragment) {
        // The picker is given this dialog as its target with request code 100. It is shown in the
        // fragment manager that holds the given fragment.
        dialog.setTargetFragment(fragment, 100)
        dialog.show(fragment.parentFragmentManager, "dialogTag")
    }

    /**
     * Redraws only the mode icon, its tint and the mode name after a label change. The title, line
     * number and station rows are left as populateViews set them.
     */
    private fun updateTransportView() {
        val labelColor = label.color.value

        binding.editTransportationLayout.transportIcon.setColorFilter(labelColor)
        binding.editTransportationLayout.transportIcon.layout(0, 0, 0, 0)

        imageManager.loadLabelIcon(label, binding.editTransportationLayout.transportIcon)

        binding.editTransportationLayout.transportMode.text =
            story.toMode(requireContext(), storyline.modes.toList()).name
    }

    private fun notifyStoryChanged(story: Story) {
        // Nothing is sent when the target fragment is not a DialogCallbacks.
        val callbacks = targetFragment as? DialogCallbacks
        callbacks?.notifyStoryChanged(story)
    }
}
