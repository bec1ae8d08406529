/*
 * Shows a form dialog for entering or editing a user gap of type TRACK: mode of transport, a
 * reason from five radio buttons, start and end station names, and departure and arrival times.
 * newInstance packs the label, story and storyline into arguments, which onCreate reads back.
 * onCreateDialog then fills each section from the story. Every edit re-runs checkFormValid, which
 * enables or dims the save button. A label picker opened as a child dialog reports a changed story
 * through onStoryChanged. On save, the fields are packed into a UserGap and passed to the target
 * fragment's UserGapListener, either as a new gap or as an update.
 */
package app.gap

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import di.AppComponentHolder
import app.binding.AddPublicTransportDialogBinding
import util.DateFormatter
import java.time.LocalTime
import app.device.MarkerImageLoader
import app.storyline.Storyline

import de.solvaren.solvaren.network.models.commons.Label
import de.solvaren.solvaren.network.models.storyline.Story
import de.solvaren.solvaren.network.models.user.userGap.UserGap
import de.solvaren.solvaren.network.models.user.userGap.UserGapAttributes
import de.solvaren.solvaren.network.models.user.userGap.UserGapData
import de.solvaren.solvaren.network.models.user.userGap.UserGapType

import javax.inject.Inject

import no.toi.spor.R

/**
 * Form state is split between the mode and reason fields, the story, and the text of the bound
 * views. checkFormValid reads all of them, so any new input must be added there too.
 */
class UserGapDialog : DialogFragment(), StoryChangeListener {
    private lateinit var story: Story
    private lateinit var label: Label
    private lateinit var storyline: Storyline
    /**
     * Stays null until the story supplies a reason or a radio button is clicked; the buttons set
     * values 1 to 5.
     */
    private var reason: Int? = null
    /**
     * An empty string means no mode is chosen, which keeps the form invalid.
     */
    private var mode: String = ""
    private lateinit var binding: AddPublicTransportDialogBinding

    @Inject
    lateinit var imageManager: MarkerImageLoader
    /**
     * Assigned in onCreateDialog. updateSaveButton reads it, so no listener that calls
     * updateSaveButton may fire before that assignment.
     */
    private lateinit var alertDialog: AlertDialog

    companion object Factory {
        /**
         * A copy of the story is stored, and all three values go into the fragment arguments so
         * they survive fragment re-creation.
         */
        fun newInstance(label: Label, story: Story, storyline: Storyline): UserGapDialog {
            val instance = UserGapDialog()
            val args = Bundle()
            args.putSerializable("key_label", label)
            args.putSerializable("key_story", story.copy())
            args.putSerializable("key_storyline", storyline)
            instance.arguments = args
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before onCreateDialog, because updateModeOfTransport uses
        // imageManager.
        AppComponentHolder.component().injectUserGapDialog(this)
        // Without arguments the lateinit fields stay unset, and the first read of one throws.
        arguments?.let {
            label = it.getSerializable("key_label") as Label
            story = it.getSerializable("key_story") as Story
            storyline = it.getSerializable("key_storyline") as Storyline
        }
    }

    /**
     * Re-derives label and mode from the new story, redraws the transport row and re-checks the
     * form. binding and alertDialog must already exist when this is called.
     */
    override fun onStoryChanged(story: Story) {
        this.story = story
        this.label = story.toMode(requireContext(), storyline.modes)
        this.mode = story.mode.toString()
        updateModeOfTransport()
        updateSaveButton(checkFormValid())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Sections are filled before createDialog. The setText calls in setupStationFields run
        // before their watchers are attached, so nothing calls updateSaveButton while alertDialog
        // is still unset.
        binding = AddPublicTransportDialogBinding.inflate(layoutInflater)
        setupTitle()
        updateModeOfTransport()
        setupStationFields()
        setupTimeFields()
        setupReason()
        alertDialog = createDialog()
        // AlertDialog buttons exist only once the dialog is shown, so the first enable check runs
        // in the show listener.
        alertDialog.setOnShowListener { updateSaveButton(checkFormValid()) }
        return alertDialog
    }

    private fun createDialog(): AlertDialog {
        // Null when the target fragment is missing or is not a UserGapListener; every callback is
        // then skipped and both buttons just dismiss.
        val callbackListener = (targetFragment as? UserGapListener)
        return MaterialAlertDialogBuilder(requireContext(), R.style.MaterialAlertDialogTheme)
            .setView(binding.root)
            .setPositiveButton(R.string.dialog_save) { _, _ ->
                val annotation = buildAnnotation()
                // A plain gap is saved as a new user gap, and an existing user gap is updated by
                // its uuid. The two checks are independent, and onDialogClosed runs after either.
                if (story.isGap) callbackListener?.onUserGapSaved(annotation)
                if (story.isUserGap) callbackListener?.onUserGapUpdated(story.uuid, annotation)
                callbackListener?.onDialogClosed()
            }
            .setNegativeButton(R.string.cancel) { _, _ -> callbackListener?.onDialogClosed() }
            .create()
    }

    /**
     * Argument order matters: the type string, null, reason, mode, departure, arrival, start
     * station, end station, then the start and end timezones.
     */
    private fun buildAnnotation(): UserGap {
        return UserGap(
            UserGapData(
                UserGapAttributes(
                    UserGapType.TRACK.string,
                    null,
                    reason,
                    mode,
                    getDepartureTime(),
                    getArrivalTime(),
                    getStartStation(),
                    getEndStation(),
                    story.startedAtTimezone,
                    story.finishedAtTimezone
                )
            )
        )
    }

    /**
     * Keeps the date of story.finishedAt and swaps in the picked hour and minute; picker text
     * 14:05 sets hour 14, minute 5. An empty picker gives "", which checkFormValid treats as
     * missing.
     */
    private fun getArrivalTime(): String {
        return binding.timePickerBinding.arrivalTimePicker.let {
            if (it.text.isNotEmpty()) {
                val hour = DateFormatter.hour(it.text.toString())
                val minute = DateFormatter.minute(it.text.toString())
                return DateFormatter.toDateTime(story.finishedAt)
                    .withMinute(minute)
                    .withHour(hour)
                    .toString()
            } else {
                ""
            }
        }
    }

    /**
     * Same as getArrivalTime, but based on story.startedAt and the departure picker.
     */
    private fun getDepartureTime(): String {
        return binding.timePickerBinding.departureTimePicker.let {
            if (it.text.isNotEmpty()) {
                val hour = DateFormatter.hour(it.text.toString())
                val minute = DateFormatter.minute(it.text.toString())
                return DateFormatter.toDateTime(story.startedAt)
                    .withMinute(minute)
                    .withHour(hour)
                    .toString()
            } else {
                ""
            }
        }
    }

    /**
     * Looks up the EditText by id inside the end station layout; the !! throws if that id is
     * absent there.
     */
    private fun getEndStation(): String {
        return binding.stationsBinding.endStationLayout
            .findViewById<EditText>(R.id.user_gap_annotation_end_station)!!
            .text.toString()
    }

    private fun getStartStation(): String {
        return binding.stationsBinding.startStationLayout
            .findViewById<EditText>(R.id.user_gap_annotation_start_station)!!
            .text.toString()
    }

    /**
     * Closes the soft keyboard for the window that holds the dialog's root view.
     */
    private fun hideKeyboard() {
        context?.getSystemService(Context.INPUT_METHOD_SERVICE).let {
            (it as InputMethodManager).hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
    }

    /**
     * Each check reads the live views, so a time counts only once it is label text. For a new gap
     * the story times appear only as hints, so the form stays invalid until both times are picked.
     */
    private fun checkFormValid(): Boolean = mode.isNotEmpty()
        && reason != null
        && getStartStation().isNotEmpty()
        && getEndStation().isNotEmpty()
        && getDepartureTime().isNotEmpty()
        && getArrivalTime().isNotEmpty()


    private fun setupTitle() {
        val title: String = getString(R.string.add_track)
        binding.title.text = title
        binding.title.textSize = resources.getDimension(R.dimen.dialog_title_font_size)
    }

    private fun updateSaveButton(isEnabled: Boolean) {
        val saveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // A disabled save button is drawn at half opacity, as well as being non-clickable.
        saveButton.alpha = if (isEnabled) 1.0f else 0.5f
        saveButton.isEnabled = isEnabled
    }

    private fun updateModeOfTransport() = binding.modeOfTransportBinding.apply {
        val transportModeIconColor = label.color.value
        transportIcon.setColorFilter(transportModeIconColor)
        transportIcon.layout(0,0,0,0)
        imageManager.loadLabelIcon(label, transportIcon)
        transportLayout.setOnClickListener {
            hideKeyboard()
            // With a mode already shown, the picker title reads the label name plus the
            // dialog_selected string in parentheses, for example "Bus (…)".
            val title = if (transportModeText.text.isNotEmpty()) {
                String.format("%s (%s)", label.name, getString(R.string.dialog_selected))
            } else {
                getString(R.string.mode_of_transport)
            }
            showChildDialog(
                fragment = LabelPickerDialog.newInstance(
                    dialogTitle = title,
                    labels = storyline.modes.toList(),
                    story = story),
                listener = this@UserGapDialog
            )
        }
        // Tapping empty space in the dialog closes the keyboard.
        binding.gapLinearLayout.setOnClickListener {
            hideKeyboard()
        }

        // A story with a mode shows the icon and moves the text to the end of it, showing the
        // mode's name. A story without a mode leaves the mode field and the placeholder layout
        // unchanged.
        if (story.mode != null) {
            this@UserGapDialog.mode = story.mode!!
            transportIcon.visibility = View.VISIBLE
            transportModeText.apply {
                val params = layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.ALIGN_PARENT_START)
                params.addRule(RelativeLayout.END_OF, R.id.transport_icon)
                layoutParams = params
                setTypeface(null, Typeface.NORMAL)
                text = story.toMode(requireContext(), storyline.modes).name
            }
        }
    }

    private fun setupReason() = binding.reasonBinding.apply {
        // Only values 1 to 5 check a button; any other non-null value checks none but still passes
        // the null test in checkFormValid.
        reason = story.reason

        when (reason) {
            1 -> reasonRadioButton1.isChecked = true
            2 -> reasonRadioButton2.isChecked = true
            3 -> reasonRadioButton3.isChecked = true
            4 -> reasonRadioButton4.isChecked = true
            5 -> reasonRadioButton5.isChecked = true
        }

        // Click listeners are used because setting isChecked above does not fire them; only real
        // taps update reason.
        reasonRadioButton1.setOnClickListener { reason = 1; updateSaveButton(checkFormValid()) }
        reasonRadioButton2.setOnClickListener { reason = 2; updateSaveButton(checkFormValid()) }
        reasonRadioButton3.setOnClickListener { reason = 3; updateSaveButton(checkFormValid()) }
        reasonRadioButton4.setOnClickListener { reason = 4; updateSaveButton(checkFormValid()) }
        reasonRadioButton5.setOnClickListener { reason = 5; updateSaveButton(checkFormValid()) }
    }

    private fun setupStationFields() {
        binding.stationsBinding.apply {
            val startStationField = startStationEdit
            val endStationField = endStationEdit

            // Filled before the watchers below are added, so pre-filling never triggers
            // validation.
            startStationField.setText(story.startStationName)
            endStationField.setText(story.endStationName)

            // Each text change re-validates, so clearing a station name disables save at once.
            startStationField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    updateSaveButton(checkFormValid())
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })

            endStationField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    updateSaveButton(checkFormValid())
                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }
    }

    private fun setupTimeFields() {
        binding.timePickerBinding.apply {
            val departureHost = departureTimeLayout
            val departureLabel = departureTimePicker
            val arrivalHost = arrivalTimeLayout
            val arrivalLabel = arrivalTimePicker

            // Declared var so the picker callbacks can overwrite them. Each picker reads the
            // other's latest value when opened to bound its own range.
            var departureTime = DateFormatter.formatTime(story.startedAt)
            var arrivalTime = DateFormatter.formatTime(story.finishedAt)

            // An existing user gap shows its times as real text, so the form can be valid at once.
            // A new gap only shows them as hints.
            if (story.isUserGap) {
                departureLabel.text = departureTime
                arrivalLabel.text = arrivalTime
            } else {
                departureLabel.hint = departureTime
                arrivalLabel.hint = arrivalTime
            }

            // Departure must stay at least one minute before the arrival time
            departureHost.setOnClickListener {
                val dialog = GapTimePickerDialog(context, { _, hour, minute ->
                    departureTime = String.format("%02d:%02d", hour, minute)
                    departureLabel.text = departureTime
                    updateSaveButton(checkFormValid())
                }, departureTime, true).apply {
                    setMinTime(DateFormatter.formatTime(story.startedAt))
                    // For example, an arrival of 10:30 caps departure at 10:29.
                    setMaxTime(LocalTime.parse(arrivalTime).minusMinutes(1).toString())
                    setTitle(R.string.departure_time)
                }
                dialog.show()
            }

            // Arrival must stay at least one minute after the departure time
            arrivalHost.setOnClickListener {
                val dialog = GapTimePickerDialog(context, { _, hour, minute ->
                    arrivalTime = String.format("%02d:%02d", hour, minute)
                    arrivalLabel.text = arrivalTime
                    updateSaveButton(checkFormValid())
                }, arrivalTime, true).apply {
                    // For example, a departure of 09:05 makes 09:06 the earliest arrival.
                    setMinTime(LocalTime.parse(departureTime).plusMinutes(1).toString())
                    setMaxTime(DateFormatter.formatTime(story.finishedAt))
                    setTitle(R.string.arrival_time)
                }
                dialog.show()
            }
        }
    }

    private fun showChildDialog(fragment: DialogFragment, listener: Fragment) {
        // This dialog becomes the picker's target fragment under request code 100; it implements
        // StoryChangeListener, whose onStoryChanged applies a new story.
        fragment.setTargetFragment(listener, 100)
        // The picker is shown through this dialog's parent fragment manager, so it opens alongside
        // this dialog rather than nested inside it.
        fragment.show(listener.parentFragmentManager, "dialogTag")
    }
}
