/*
 * Shows a dialog for adding or editing a user gap in a storyline, where the user marks the gap as
 * a track with a transport mode or as a stay with a purpose, and picks departure and arrival
 * times. The label, story and storyline arrive through fragment arguments and are read in onCreate
 * before onCreateDialog inflates the binding and wires every section. Picker results return
 * through onStoryChanged, which updates the shared fields and re-runs one setup. Each change
 * re-checks the inputs and enables the Save button only when valid. Save builds a UserGap and
 * passes it to the target fragment's UserGapListener.
 */
package app.gap

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.binding.AddItemDialogBinding
import app.binding.PurposeOfStayBinding
import app.binding.TransportModeBinding
import app.device.MarkerImageLoader
import di.AppComponentHolder
import app.storyline.Storyline
import util.DateFormatter
import java.time.LocalTime
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.solvaren.solvaren.network.models.commons.Label
import de.solvaren.solvaren.network.models.storyline.Story
import de.solvaren.solvaren.network.models.user.userGap.UserGap
import de.solvaren.solvaren.network.models.user.userGap.UserGapAttributes
import de.solvaren.solvaren.network.models.user.userGap.UserGapData
import de.solvaren.solvaren.network.models.user.userGap.UserGapType
import javax.inject.Inject
import no.toi.spor.R

class GapDialogFragment : DialogFragment(), StoryChangeListener {
    // DI
    @Inject
    lateinit var imageManager: MarkerImageLoader
    /**
     * Assigned in onCreateDialog; updateSaveButton reads its positive button, so it must not run
     * earlier.
     */
    private lateinit var alertDialog: AlertDialog

    /**
     * Supplies the icon tint and name in the mode and purpose rows; onStoryChanged replaces it
     * with the label for the newly chosen mode or purpose.
     */
    private lateinit var label: Label
    private lateinit var story: Story
    private lateinit var storyline: Storyline

    private lateinit var binding: AddItemDialogBinding

    /**
     * Chooses which of trackMode or purposeOfStay isInputValid requires; the toggle handlers
     * switch it between TRACK and STAY.
     */
    private var annotationType = UserGapType.TRACK
    /**
     * Null until the story already has a mode or a mode is picked; sent as transportMode on save.
     */
    private var trackMode: String? = null
    private var purposeOfStay: String? = null

    companion object {
        /**
         * Packs the three inputs into the arguments bundle as Serializable, with a copy of the
         * story rather than the caller's instance, so the fragment can rebuild its state from
         * arguments.
         */
        fun newInstance(label: Label, story: Story, storyline: Storyline): GapDialogFragment {
            val fragment = GapDialogFragment()
            val args = Bundle()
            args.putSerializable("key_label", label)
            args.putSerializable("key_story", story.copy())
            args.putSerializable("key_storyline", storyline)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because the setup methods called from onCreateDialog use
        // imageManager.
        AppComponentHolder.component().injectGapDialogFragment(this)
        // Without arguments the lateinit fields stay unset, and the first read of label or story
        // in onCreateDialog throws, so instances are expected to come from newInstance.
        val bundle = arguments ?: return
        label = bundle.getSerializable("key_label") as Label
        story = bundle.getSerializable("key_story") as Story
        storyline = bundle.getSerializable("key_storyline") as Storyline
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before the setup calls, and they must finish before
        // createAlertDialog, which attaches binding.root as the dialog view.
        binding = AddItemDialogBinding.inflate(layoutInflater)
        setupTitle()
        setupTypeToggle()
        setupTrackMode()
        setupPurposeOfStay()
        setupTimePickers()

        alertDialog = createAlertDialog()
        // The positive button exists only once the dialog is shown, so the first validity check
        // waits for the show event.
        alertDialog.setOnShowListener {
            updateSaveButton(isInputValid())
        }
        return alertDialog
    }

    private fun createAlertDialog(): AlertDialog {
        // A missing or non-matching target fragment leaves listener null, so the save and close
        // callbacks are skipped without error.
        val listener = targetFragment as? UserGapListener
        return MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogTheme)
            .setView(binding.root)
            .setPositiveButton(R.string.dialog_save) { _: DialogInterface, _: Int ->
                val userGap =
                    UserGap(
                        data =
                            UserGapData(
                                attributes =
                                    UserGapAttributes(
                                        type = annotationType.string,
                                        purposeOfStay = purposeOfStay,
                                        transportMode = trackMode,
                                        departureTime = getDepartureTimeText(),
                                        arrivalTime = getArrivalTimeText(),
                                        startedAtTimezone = story.startedAtTimezone,
                                        finishedAtTimezone = story.finishedAtTimezone,
                                    ),
                            ),
                    )

                // isGap and isUserGap are checked separately: a new gap is reported as saved, and
                // an existing user gap as updated under its uuid.
                if (story.isGap) {
                    listener?.onUserGapSaved(userGap)
                }

                if (story.isUserGap) {
                    listener?.onUserGapUpdated(story.uuid, userGap)
                }
                // Both buttons report onDialogClosed, so the target learns of the close whether
                // the user saved or cancelled.
                listener?.onDialogClosed()
            }.setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->
                listener?.onDialogClosed()
            }.create()
    }

    /**
     * Valid only when both time fields hold text and the value for the selected type is non-empty.
     * For example, STAY with both times set but purposeOfStay null gives false, so Save stays
     * disabled.
     */
    private fun isInputValid(): Boolean {
        val hasTimes = getDepartureTimeText().isNotEmpty() && getArrivalTimeText().isNotEmpty()
        val typeValue = if (annotationType == UserGapType.TRACK) trackMode else purposeOfStay
        val hasType = !typeValue.isNullOrEmpty()
        return hasTimes && hasType
    }

    /**
     * Puts the picked hour and minute on the date of story.finishedAt. For example, the text
     * "18:45" sets hour 18 and minute 45. An empty field returns an empty string, which
     * isInputValid treats as missing.
     */
    private fun getArrivalTimeText(): String {
        val arrivalTimeText = binding.timePickerLayout.arrivalTimePicker
        if (arrivalTimeText.text.isNotEmpty()) {
            val arrivalHour = DateFormatter.hour(arrivalTimeText.text.toString())
            val arrivalMinute = DateFormatter.minute(arrivalTimeText.text.toString())
            val arrivalTimeDateTime =
                DateFormatter.toDateTime(story.finishedAt)
                    .withMinute(arrivalMinute)
                    .withHour(arrivalHour)
            return arrivalTimeDateTime.toString()
        }
        return ""
    }

    /**
     * Works like getArrivalTimeText, but starts from story.startedAt, so the departure keeps the
     * story's start date.
     */
    private fun getDepartureTimeText(): String {
        val departureTimeText = binding.timePickerLayout.departureTimePicker
        if (departureTimeText.text.isNotEmpty()) {
            val departureHour = DateFormatter.hour(departureTimeText.text.toString())
            val departureMinute = DateFormatter.minute(departureTimeText.text.toString())
            val departureTimeDateTime =
                DateFormatter.toDateTime(story.startedAt)
                    .withMinute(departureMinute)
                    .withHour(departureHour)
            return departureTimeDateTime.toString()
        }
        return ""
    }

    /**
     * The cast throws if the fragment has no context, so this is only called from click handlers
     * while the dialog is attached.
     */
    private fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun setupTitle() {
        val title = getString(R.string.add_item)
        binding.title.text = title
        binding.title.textSize = resources.getDimension(R.dimen.dialog_title_font_size)
    }

    /**
     * Dims the button to half opacity and disables it when invalid, so a disabled Save also looks
     * unavailable.
     */
    private fun updateSaveButton(isValid: Boolean) {
        val button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        if (isValid) {
            button.alpha = 1.0f
        } else {
            button.alpha = 0.5f
        }
        button.isEnabled = isValid
    }

    /**
     * Finds the toggle views and colours once and hands them to the click handlers. Both handlers
     * receive the same views, with the selected and unselected sides swapped.
     */
    private fun setupTypeToggle() {
        val trackLayout = binding.toggleLayout.typeTrackLayout
        val trackText = trackLayout.findViewById<TextView>(R.id.user_gap_annotation_type_track_text)!!
        val stayLayout = binding.toggleLayout.typeStayLayout
        val stayText = stayLayout.findViewById<TextView>(R.id.user_gap_annotation_type_stay_text)!!
        val selected = ContextCompat.getColor(requireContext(), R.color.palette_white)
        val unselected = ContextCompat.getColor(requireContext(), R.color.palette_black)

        val transportModeLayout = binding.modeOfTransportLayout
        val purposeOfStayLayout = binding.purposeOfStayLayout
        val departureTimeText = binding.timePickerLayout.departureTimeText
        val arrivalTimeText = binding.timePickerLayout.arrivalTimeText

        trackLayout.setOnClickListener {
            onTrackToggleClicked(
                trackLayout,
                trackText,
                selected,
                stayLayout,
                stayText,
                unselected,
                transportModeLayout,
                purposeOfStayLayout,
                departureTimeText,
                arrivalTimeText,
            )
        }

        stayLayout.setOnClickListener {
            onStayToggleClicked(
                stayLayout,
                stayText,
                selected,
                trackLayout,
                trackText,
                unselected,
                purposeOfStayLayout,
                transportModeLayout,
                departureTimeText,
                arrivalTimeText,
            )
        }
    }

    private fun onTrackToggleClicked(
        trackLayout: android.widget.LinearLayout,
        trackText: TextView,
        selected: Int,
        stayLayout: android.widget.LinearLayout,
        stayText: TextView,
        unselected: Int,
        transportModeLayout: TransportModeBinding,
        purposeOfStayLayout: PurposeOfStayBinding,
        departureTimeText: TextView,
        arrivalTimeText: TextView,
    ) {
        // Highlights the track side, clears the stay side, shows only the transport-mode row, and
        // re-checks validity because the required field is now trackMode.
        trackLayout.setBackgroundResource(R.drawable.bg_left_half_sharp_corner_selected)
        trackText.setTextColor(selected)
        stayLayout.setBackgroundResource(R.color.palette_transparent)
        stayText.setTextColor(unselected)
        annotationType = UserGapType.TRACK
        transportModeLayout.root.visibility = View.VISIBLE
        purposeOfStayLayout.root.visibility = View.GONE
        updateSaveButton(isInputValid())
        // Renames the time captions for a track; the stay handler swaps in its own from and to
        // captions.
        departureTimeText.setText(R.string.dialog_start_time)
        arrivalTimeText.setText(R.string.dialog_finish_time)
    }

    private fun onStayToggleClicked(
        stayLayout: android.widget.LinearLayout,
        stayText: TextView,
        selected: Int,
        trackLayout: android.widget.LinearLayout,
        trackText: TextView,
        unselected: Int,
        purposeOfStayLayout: PurposeOfStayBinding,
        transportModeLayout: TransportModeBinding,
        departureTimeText: TextView,
        arrivalTimeText: TextView,
    ) {
        // Mirrors onTrackToggleClicked for a stay: purposeOfStay becomes the required field, and
        // only the purpose row is shown.
        stayLayout.setBackgroundResource(R.drawable.bg_right_half_sharp_corner_selected)
        stayText.setTextColor(selected)
        trackLayout.setBackgroundResource(R.color.palette_transparent)
        trackText.setTextColor(unselected)
        annotationType = UserGapType.STAY
        purposeOfStayLayout.root.visibility = View.VISIBLE
        transportModeLayout.root.visibility = View.GONE
        updateSaveButton(isInputValid())
        departureTimeText.setText(R.string.from)
        arrivalTimeText.setText(R.string.to)
    }

    /**
     * Also called from onStoryChanged after a mode is picked, so it re-applies the tint and icon
     * for the new label and replaces the click listeners instead of adding more.
     */
    private fun setupTrackMode() {
        val color = label.color.value
        val transportModeBinding = binding.modeOfTransportLayout
        val transportIcon = transportModeBinding.transportIcon
        transportIcon.setColorFilter(color)
        transportIcon.layout(0, 0, 0, 0)
        imageManager.loadLabelIcon(label, transportIcon)

        transportModeBinding.transportLayout
            .setOnClickListener { onTransportModeClicked(transportModeBinding) }

        // setupPurposeOfStay sets this same listener again, so only one keyboard-hiding listener
        // stays active.
        binding.linearLayout.setOnClickListener { hideKeyboard() }

        // A story that already has a mode pre-fills trackMode, so validation can pass without a
        // new pick. The label text is moved to the right of the now-visible icon and shown in
        // normal weight.
        val mode = story.mode
        if (mode != null) {
            trackMode = mode
            transportIcon.visibility = View.VISIBLE
            val textView = transportModeBinding.transportModeText
            val params = textView.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_START)
            params.addRule(RelativeLayout.END_OF, R.id.transport_icon)
            textView.layoutParams = params
            textView.setTypeface(null, Typeface.NORMAL)
            textView.text =
                story.toMode(requireContext(), storyline.modes)
                    .name
        }
    }

    private fun onTransportModeClicked(transportModeBinding: TransportModeBinding) {
        hideKeyboard()
        // An empty row shows the generic heading; otherwise the heading is the label name with the
        // selected marker, for example "Bus (selected)" for a label named Bus.
        val transportLabel =
            if (transportModeBinding.transportModeText.text.isEmpty()) {
                getString(R.string.mode_of_transport)
            } else {
                String.format("%s (%s)", label.name, getString(R.string.dialog_selected))
            }
        val modes = storyline.modes.toList()
        val dialog = LabelPickerDialog.newInstance(transportLabel, modes, story)
        // This fragment becomes the picker's target, and it implements StoryChangeListener,
        // through which the chosen story comes back.
        showSelectionDialog(dialog, this)
    }

    /**
     * The purpose counterpart of setupTrackMode, re-run from onStoryChanged when the stay type is
     * active.
     */
    private fun setupPurposeOfStay() {
        val color = label.color.value
        val purposeOfStayBinding = binding.purposeOfStayLayout
        val purposeIcon = purposeOfStayBinding.purposeIcon
        purposeIcon.setColorFilter(color)
        purposeIcon.layout(0, 0, 0, 0)
        imageManager.loadLabelIcon(label, purposeIcon)

        purposeOfStayBinding.purposeLayout
            .setOnClickListener { onPurposeClicked(purposeOfStayBinding) }

        binding.linearLayout.setOnClickListener { hideKeyboard() }

        // A story that already has a purpose pre-fills purposeOfStay and shows the purpose name
        // next to the icon.
        val purpose = story.purpose
        if (purpose != null) {
            purposeOfStay = purpose
            purposeIcon.visibility = View.VISIBLE
            val textView = purposeOfStayBinding.purposeOfStayText
            val params = textView.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_START)
            params.addRule(RelativeLayout.END_OF, R.id.purpose_icon)
            textView.layoutParams = params
            textView.setTypeface(null, Typeface.NORMAL)
            textView.text =
                story.toPurpose(requireContext(), storyline.purposes)
                    .name
        }
    }

    private fun onPurposeClicked(purposeOfStayBinding: PurposeOfStayBinding) {
        hideKeyboard()
        val purposeLabel =
            if (purposeOfStayBinding.purposeOfStayText.text.isEmpty()) {
                getString(R.string.purpose_of_stay)
            } else {
                String.format("%s (%s)", label.name, getString(R.string.dialog_selected))
            }
        // Offers the storyline's purposes and the current story to the picker, under the same
        // selected-heading rule as the transport row.
        val purposes = storyline.purposes.toList()
        val dialog = PurposePickerDialog.newInstance(purposeLabel, purposes, story)
        showSelectionDialog(dialog, this)
    }

    private fun setupTimePickers() {
        val timePickerLayout = binding.timePickerLayout
        val departureTimeLayout = timePickerLayout.departureTimeLayout
        val departureTimePicker = timePickerLayout.departureTimePicker
        val arrivalTimeLayout = timePickerLayout.arrivalTimeLayout
        val arrivalTimePicker = timePickerLayout.arrivalTimePicker
        // These variables are shared by both click listeners, so each picker's bounds use the
        // other side's latest choice. They start from the story's own times even when only hints
        // are shown.
        var departureTime = DateFormatter.formatTime(story.startedAt)
        var arrivalTime = DateFormatter.formatTime(story.finishedAt)

        // An existing user gap fills in real text; otherwise the times are only hints, so the
        // fields stay empty and Save stays disabled until both times are picked.
        if (story.isUserGap) {
            departureTimePicker.setText(departureTime)
            arrivalTimePicker.setText(arrivalTime)
        } else {
            departureTimePicker.setHint(departureTime)
            arrivalTimePicker.setHint(arrivalTime)
        }

        departureTimeLayout.setOnClickListener {
            val tPickerDialog =
                GapTimePickerDialog(
                    context,
                    { _, hourOfDay, minute ->
                        departureTime =
                            String.format(
                                "%02d:%02d",
                                hourOfDay,
                                minute,
                            )
                        departureTimePicker.setText(departureTime)
                        updateSaveButton(isInputValid())
                    },
                    departureTime,
                    true,
                )

            // Departure may range from the story start to one minute before the arrival. For
            // example, an arrival of "14:30" gives a maximum of "14:29".
            val minTime = DateFormatter.formatTime(story.startedAt)
            val maxTime = LocalTime.parse(arrivalTime).minusMinutes(1).toString()
            tPickerDialog.setMinTime(minTime)
            tPickerDialog.setMaxTime(maxTime)
            tPickerDialog.setTitle(R.string.departure_time)
            tPickerDialog.show()
        }

        arrivalTimeLayout.setOnClickListener {
            val tPickerDialog =
                GapTimePickerDialog(
                    context,
                    { _, hourOfDay, minute ->
                        arrivalTime =
                            String.format(
                                "%02d:%02d",
                                hourOfDay,
                                minute,
                            )
                        arrivalTimePicker.setText(arrivalTime)
                        updateSaveButton(isInputValid())
                    },
                    arrivalTime,
                    true,
                )

            // Arrival must be at least one minute after departure and no later than the story end.
            // LocalTime arithmetic wraps around midnight, so "23:59" plus one minute gives
            // "00:00".
            val minTime = LocalTime.parse(departureTime).plusMinutes(1).toString()
            val maxTime = DateFormatter.formatTime(story.finishedAt)
            tPickerDialog.setMinTime(minTime)
            tPickerDialog.setMaxTime(maxTime)
            tPickerDialog.setTitle(R.string.arrival_time)
            tPickerDialog.show()
        }
    }

    private fun showSelectionDialog(
        fragment: DialogFragment,
        modeSelectionFragment: Fragment,
    ) {
        // Request code 100 and the tag "dialogTag" are shared by both picker dialogs, which are
        // shown in this fragment's parent manager.
        fragment.setTargetFragment(modeSelectionFragment, 100)
        fragment.show(modeSelectionFragment.parentFragmentManager, "dialogTag")
    }

    /**
     * Called by the pickers with the updated story. The current annotation type decides whether
     * the new mode or the new purpose is taken, and which row is rebuilt before validity is
     * re-checked.
     */
    override fun onStoryChanged(story: Story) {
        this.story = story
        if (annotationType == UserGapType.TRACK) {
            label = story.toMode(requireContext(), storyline.modes)
            trackMode = story.mode.toString()
            setupTrackMode()
        } else {
            label = story.toPurpose(requireContext(), storyline.purposes)
            purposeOfStay = story.purpose.toString()
            setupPurposeOfStay()
        }
        updateSaveButton(isInputValid())
    }
}
