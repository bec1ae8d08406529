/*
 * Shows one day's storyline on a map and in a bottom-sheet list, with a calendar in the app bar
 * and a row of tracking and Bluetooth warning banners. Dependencies are injected in onCreate, and
 * views are built in onViewCreated. LiveData observers are attached in onActivityCreated, and the
 * map view gets each lifecycle call forwarded to it. Data flows from StorylineViewModel's LiveData
 * into the adapter, MapState, the calendar and the peek rows. Taps, map events and dialog
 * callbacks flow back into the view model. Several methods read storylineLive and
 * selectedStoryLive synchronously and do nothing when no storyline is loaded yet.
 */
package app.storyline

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import navigation.StoryActionListener
import session.Session
import calendar.CalendarState
import com.google.android.material.snackbar.Snackbar
import app.binding.StorylineBinding
import de.solvaren.solvaren.network.models.days.Day
import de.solvaren.solvaren.network.models.storyline.Story
import de.solvaren.solvaren.network.models.user.userGap.UserGap
import de.solvaren.solvaren.util.fragmentBinding
import de.solvaren.solvaren.views.ScrollerLinearLayoutManager
import app.device.BluetoothStateMonitor
import app.device.BuildInfo
import app.device.MarkerImageLoader
import app.device.TrackerManager
import di.AppComponentHolder
import event.MessageEvent
import app.gap.DialogCallbacks
import app.gap.EditStoryDialog
import app.gap.MergeStoryDialog
import app.gap.GapDialogFragment
import app.gap.LabelPickerDialog
import app.gap.PurposePickerDialog
import app.gap.StoryChangeListener
import app.gap.StoryDeleteDialog
import app.gap.StoryRouteDialog
import app.gap.UserGapDialog
import app.gap.UserGapListener
import no.toi.spor.R
import permission.AppClock
import tracking.TrackingViewModel
import util.ConfirmDialog
import util.DateFormatter
import util.DistanceFormatter
import app.viewmodel.StorylineAdapter
import java.time.ZonedDateTime

/**
 * The listener interfaces let the dialogs, the adapter, the map, the calendar and the bottom sheet
 * all call back into this one fragment, which forwards most of their events to StorylineViewModel.
 */
class StorylineFragment : Fragment(), BottomSheetState.BottomSheetStateListener, CalendarState.CalendarListener, StorylineAdapter.StorylineAdapterListener,
    MapState.MapStateListener, StoryActionListener, StoryChangeListener, DialogCallbacks, UserGapListener {

    /**
     * The host context implements this interface. onAttach keeps it only when the cast succeeds,
     * so without it openSettings and showCount are silently skipped.
     */
    interface StorylineListener {
        fun openSettings()
        fun showCount(count: Int)
    }

    /**
     * Assigned in onCreateView, so every method that reads binding must run after that and before
     * the view is destroyed.
     */
    private var binding: StorylineBinding by fragmentBinding()
    private var listener: StorylineListener? = null

    /**
     * These lateinit fields are filled by injectStorylineFragment in onCreate. Reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var imageManager: MarkerImageLoader
    lateinit var trackerManager: TrackerManager
    lateinit var bleManager: BluetoothStateMonitor
    lateinit var buildManager: BuildInfo
    lateinit var mapState: MapState
    lateinit var session: Session
    lateinit var appClock: AppClock
    lateinit var bottomSheetState: BottomSheetState
    /**
     * Created in setupBottomSheetRecycler. The safe calls make selection, clear and highlight
     * no-ops before then.
     */
    private var storylineAdapter: StorylineAdapter? = null
    /**
     * Built in initCalendarState during onViewCreated. onResume and onPause add and remove it as
     * the app bar offset listener.
     */
    private lateinit var calendarState: CalendarState

    /**
     * Scoped to the activity, so any owner in the same activity using this factory gets the same
     * instance. storylineViewModel below is scoped to this fragment instead.
     */
    private val trackingViewModel: TrackingViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(TrackingViewModel::class.java)
    }

    private val storylineViewModel: StorylineViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(StorylineViewModel::class.java)
    }

    /**
     * Observers are registered here because they use viewLifecycleOwner, which exists only after
     * onCreateView. observeTrackingState also needs buildManager, which is injected in onCreate.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeTrackingState()
        observeViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? StorylineListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any lazy view model or lateinit field is touched, because both view
        // models need viewModelFactory.
        AppComponentHolder.component().injectStorylineFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home_default_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StorylineBinding.inflate(inflater, container, false)
        // On a restore, the map view receives the nested bundle that onSaveInstanceState stored
        // under "mapViewSateBundle". On a first start it gets null.
        binding.mapView.onCreate(savedInstanceState?.getBundle("mapViewSateBundle"))
        return binding.root
    }

    override fun onDestroyView() {
        // mapState is released while binding is still valid and before the map view itself is
        // destroyed.
        mapState.release()
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        // Reloads on every start, so the list and map are refreshed each time the fragment becomes
        // visible again.
        storylineViewModel.reloadStoryline()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initCalendarState must finish before onResume uses calendarState, and
        // setupBottomSheet attaches the sheet before setupMap asks it for padding.
        setupToolbar()
        initCalendarState()
        setupBottomSheet()
        setupConfirmClick()
        setupBottomSheetRecycler()
        setupTrackingOffClick()
        setupPowerSaveWarningClick()
        setupBatteryWarningClick()
        setupEnableBleClick()
        setupGrantBlePermissionClick()
        setupMap()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // Registered only while resumed. setCurrentDate takes the view model's now, not the
        // selected date.
        binding.appBarLayout.appBarLayout.addOnOffsetChangedListener(calendarState)
        calendarState.setCurrentDate(storylineViewModel.now)
        bottomSheetState.setListener(this)
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        binding.appBarLayout.appBarLayout.removeOnOffsetChangedListener(calendarState)
        // The sheet gets resume() on pause. onResume sets this fragment as its listener again.
        bottomSheetState.resume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Bundle(outState) copies the current entries into a new bundle. The map view writes into
        // that copy, which is then nested under the key that onCreateView reads.
        val mapViewSaveState = Bundle(outState)
        binding.mapView.onSaveInstanceState(mapViewSaveState)
        outState.putBundle("mapViewSateBundle", mapViewSaveState)
        super.onSaveInstanceState(outState)
    }

    override fun onBottomSheetDismiss() {
        bottomSheetState.dismiss()
    }

    override fun onSheetHidden() {
        // Ignore
    }

    override fun onStoryChanged(story: Story) {
        storylineViewModel.updateStory(story)
    }

    override fun onUserGapSaved(userGap: UserGap) {
        storylineViewModel.addUserGap(userGap)
    }

    override fun onUserGapUpdated(uuid: String, userGap: UserGap) {
        storylineViewModel.updateUserGap(uuid, userGap)
    }

    /**
     * Example: with a story selected, the result is true. With nothing selected and the sheet
     * collapsed, it is true. With nothing selected and the sheet expanded, it is false.
     */
    override fun canSwitchStory(): Boolean {
        return hasSelectedStory() || !bottomSheetState.isSheetExpanded()
    }

    override fun onDateSelected(date: ZonedDateTime) {
        storylineViewModel.selectDate(date)
    }

    override fun onCalendarCollapsed() {
        calendarState.refresh()
        moveCameraToBounds()
    }

    /**
     * After storing the story, the fragment goes through onBackPressed and therefore
     * onRefreshRequested.
     */
    override fun updateStory(story: Story) {
        storylineViewModel.updateStory(story)
        onBackPressed()
    }

    override fun notifyStoryChanged(story: Story) {
        // Stations are updated first, then the story itself.
        storylineViewModel.updateStations(story)
        storylineViewModel.updateStory(story)
    }

    /**
     * Always reports that edit mode is off.
     */
    override fun isEditModeActive(): Boolean {
        return false
    }

    override fun onBackPressed() {
        onRefreshRequested()
    }

    /**
     * Example: with the sheet expanded and a story selected, the current date is selected again
     * (selectedDateLive, or now when that is null). When the sheet is not expanded, it collapses.
     * When the sheet is expanded and nothing is selected, the method returns at the first check.
     */
    override fun onRefreshRequested() {
        if (!canSwitchStory()) {
            return
        }
        if (bottomSheetState.isSheetExpanded()) {
            val date = storylineViewModel.selectedDateLive.value ?: storylineViewModel.now
            storylineViewModel.selectDate(date)
        } else {
            bottomSheetState.collapse()
        }
    }

    override fun onMapCameraReset() {
        moveCameraToBounds()
    }

    /**
     * The tapped map id is resolved through the loaded storyline. If there is no storyline or no
     * matching story, the tap is ignored.
     */
    override fun onMapStoryTapped(mapId: String) {
        val storyline = storylineViewModel.storylineLive.value
        storyline?.findStory(mapId)?.let { foundStory ->
            onStorySelected(foundStory)
        }
    }

    /**
     * Only the settings item is handled here. Every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_settings -> {
                listener?.openSettings()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStorySelected(story: Story) {
        storylineViewModel.openStory(story)
    }

    override fun showStoryDialog(story: Story) {
        showDialog(StoryDeleteDialog.newInstance(story), this)
    }

    override fun showStoryInfo(story: Story) {
        showDialog(StoryRouteDialog.newInstance(story), this)
    }

    /**
     * Does nothing when no storyline is loaded.
     */
    override fun showStoryOptions(story: Story) {
        val storyline = storylineViewModel.storylineLive.value ?: return
        val label = story.toLabel(requireContext(), storyline)
        val isEditable = story.publicTransport && story.hasStations()
        val isEditableUserGap = isEditableStory(story)
        // The title is the label name followed by the dialog_selected text in parentheses.
        val title = String.format("%s (%s)", label.name, getString(R.string.dialog_selected))

        // The first matching branch wins. A track on public transport with stations gets
        // EditStoryDialog, not LabelPickerDialog. A gap gets UserGapDialog only in legacy mode and
        // GapDialogFragment otherwise.
        val dialog = when {
            isEditable -> EditStoryDialog.newInstance(label, story, storyline)
            isEditableUserGap -> UserGapDialog.newInstance(label, story, storyline)
            story.isTrack -> LabelPickerDialog.newInstance(title, storyline.modes, story)
            story.isStay -> PurposePickerDialog.newInstance(title, storyline.purposes, story)
            else -> GapDialogFragment.newInstance(label, story, storyline)
        }

        showDialog(dialog, this)
    }

    override fun onStoryEditRequested(story: Story) {
        showDialog(
            MergeStoryDialog.newInstance(story, buildManager), this
        )
    }

    /**
     * Fills the collapsed summary row. trackCount is passed twice: once to choose the plural form
     * and once as the format argument.
     */
    private fun bindStorylinePeek(storyline: Storyline) {
        binding.bottomSheetLayout.peekStorylineBinding.apply {
            peekDistance.text = DistanceFormatter.format(storyline.distance)
            peekCount.text = resources.getQuantityString(R.plurals.tracks_count, storyline.trackCount, storyline.trackCount)
            peekDuration.text = DateFormatter.formatDate(storyline.date)
        }
    }

    /**
     * Gaps and user gaps count as editable only when legacy mode is on.
     */
    private fun isEditableStory(story: Story): Boolean {
        return buildManager.isLegacyMode() && (story.isGap || story.isUserGap)
    }

    private fun observeTrackingState() {
        // Each banner source triggers the same full recomputation, so the order in which values
        // arrive does not change the result.
        trackingViewModel.trackingOff.observe(viewLifecycleOwner) { updateWarningVisibility() }
        trackingViewModel.powerSaveMode.observe(viewLifecycleOwner) { updateWarningVisibility() }
        trackingViewModel.batteryOptimization.observe(viewLifecycleOwner) { updateWarningVisibility() }
        trackingViewModel.trackingOff.observe(viewLifecycleOwner) { updateTrackingOffText() }

        // The Bluetooth sources are observed only when isCrashReportingEnabled is true.
        // updateBleVisibility applies the same check.
        if (buildManager.isCrashReportingEnabled()) {
            trackingViewModel.blePermission.observe(viewLifecycleOwner) { updateWarningVisibility() }
            bleManager.bluetoothEnabledState.observe(viewLifecycleOwner) { updateWarningVisibility() }
            bleManager.enableRequestResult.observe(viewLifecycleOwner) { updateWarningVisibility() }
        }
    }

    private fun observeViewModel() {
        with(storylineViewModel) {
            // A null storyline and a null selected date are ignored. A null empty message hides
            // the no-data view. A null selected story clears the selection.
            daysLive.observe(viewLifecycleOwner) { updateCalendarDays(it) }
            unconfirmedDaysCountLive.observe(viewLifecycleOwner) { notifyCountChanged(it) }
            storylineLive.observe(viewLifecycleOwner) { if (it != null) bindStoryline(it) }
            footerLive.observe(viewLifecycleOwner) { highlightStory(it) }
            selectedStoryLive.observe(viewLifecycleOwner) { updateSelectedStory(it) }
            editableLive.observe(viewLifecycleOwner) { editable -> if (editable) showFab() else hideFab() }
            emptyMessageLive.observe(viewLifecycleOwner) { if (it != null) showNoData(it) else hideNoData() }
            canGoBackLive.observe(viewLifecycleOwner) { if (it) showPeekPrevious() else hidePeekPrevious() }
            canGoForwardLive.observe(viewLifecycleOwner) { if (it) showPeekNext() else hidePeekNext() }
            loadingLive.observe(viewLifecycleOwner) { if (it) showProgress() else hideProgress() }
            errorEvent.observe(viewLifecycleOwner) { showMessage(it) }
            selectedDateLive.observe(viewLifecycleOwner) { if (it != null) selectCalendarDate(it) }
        }
    }

    private fun createBottomSheetAdapter(): StorylineAdapter {
        // The adapter reports item events back to this fragment through setListener.
        return StorylineAdapter(requireContext(), imageManager, buildManager).apply {
            setListener(this@StorylineFragment)
        }
    }

    // Blocks touches while loading; they are allowed again after 3 seconds at the latest
    private fun setTouchEnabled(enabled: Boolean) {
        if (!enabled) {
            activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // The handler posts to the main looper. The delayed clear, like the immediate one,
            // does nothing if the fragment has no activity by then.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) }, 3000)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * The calendar is refreshed before the date is selected. Each date change coming from the view
     * model also collapses the sheet.
     */
    private fun selectCalendarDate(date: ZonedDateTime) {
        with(calendarState) {
            refresh()
            selectDate(date)
        }
        bottomSheetState.collapse()
    }

    private fun updateCalendarDays(days: List<Day>) {
        // New days are set first, so refresh draws the updated list.
        calendarState.setDays(days)
        calendarState.refresh()
    }

    private fun showDialog(dialogFragment: DialogFragment, target: Fragment) {
        // Dialogs find this fragment as their target with request code 100. They are shown on the
        // parent fragment manager under the tag "dialogTag".
        dialogFragment.setTargetFragment(target, 100)
        dialogFragment.show(target.parentFragmentManager, "dialogTag")
    }

    private fun setupBottomSheetRecycler() {

        storylineAdapter = createBottomSheetAdapter()

        binding.bottomSheetLayout.recyclerView.apply {
            adapter = storylineAdapter
            layoutManager = ScrollerLinearLayoutManager(requireContext(), RecyclerView.VERTICAL)
            // itemAnimator may be null, in which case no durations are set. A change duration of 0
            // makes changed rows update at once, while adds, moves and removes animate for 120 ms.
            itemAnimator?.apply {
                addDuration = 120
                changeDuration = 0
                moveDuration = 120
                removeDuration = 120
            }
        }
    }

    private fun setupTrackingOffClick() {
        // The activity is captured once at setup. The click handler reuses it, and the same
        // pattern applies to the other banner setups below.
        val activity = requireActivity()
        binding.trackingOffLayout.root.setOnClickListener { onTrackingOffClick(activity) }
    }

    private fun setupPowerSaveWarningClick() {
        val activity = requireActivity()
        binding.powerSaveModeWarningLayout.root.setOnClickListener { onPowerSaveWarningClick(activity) }
    }

    private fun setupBatteryWarningClick() {
        val activity = requireActivity()
        binding.batteryOptimizationWarningLayout.root.setOnClickListener { onBatteryWarningClick(activity) }
    }

    private fun setupEnableBleClick() {
        val activity = requireActivity()
        binding.enableBleLayout.root.setOnClickListener { onEnableBleClick(activity) }
    }

    private fun setupGrantBlePermissionClick() {
        val activity = requireActivity()
        binding.grantBlePermissionLayout.root.setOnClickListener { onGrantBlePermissionClick(activity) }
    }

    /**
     * Hides the summary row (peekStorylineBinding) and shows the single-story row
     * (peekStoryBinding). showStoryPeek does the reverse.
     */
    private fun showStorylinePeek() {
        binding.bottomSheetLayout.apply {
            peekStorylineBinding.root.isGone = true
            peekStoryBinding.root.isGone = false
        }
    }

    private fun showStoryPeek() {
        binding.bottomSheetLayout.apply {
            peekStorylineBinding.root.isGone = false
            peekStoryBinding.root.isGone = true
        }
    }

    private fun setupBottomSheet() {
        // Runs before setupMap in onViewCreated, and setupMap reads bottomPadding from this sheet
        // state.
        bottomSheetState.attachTo(binding.bottomSheet)

        binding.bottomSheetLayout.apply {
            with(peekStorylineBinding) {
                // Both peek rows expand the sheet when tapped.
                root.setOnClickListener { onStorylinePeekClick() }
            }
            with(peekStoryBinding) {
                root.setOnClickListener { onStoryPeekClick() }
            }
            peekPrevious.setOnClickListener { onPeekPreviousClick() }
            peekNext.setOnClickListener { onPeekNextClick() }
        }
    }

    private fun updateTrackingOffText() {
        // The !! throws if the banner layout has no tracking_off_text_view.
        binding.trackingOffLayout.root.findViewById<TextView>(R.id.tracking_off_text_view)!!.apply {
            // A stopped tracker gets the "turned off" text. Otherwise the inactive-recording text
            // is used.
            val message = if (trackerManager.isTrackingStopped()) {
                R.string.tracking_turned_off
            } else {
                R.string.recording_inactive_banner
            }

            text = getString(message)
        }
    }

    private fun updateWarningVisibility() {
        // Null LiveData values count as false because of the == true checks. Example: if
        // trackingOff and powerSaveMode are both true, only the tracking-off banner shows.
        if (trackingViewModel.trackingOff.value == true) {
            // if the tracking is off, then only show the "tracking is turned off" warning
            with(binding) {
                trackingOffLayout.root.isVisible = true
                powerSaveModeWarningLayout.root.isVisible = false
                batteryOptimizationWarningLayout.root.isVisible = false
                enableBleLayout.root.isVisible = false
                grantBlePermissionLayout.root.isVisible = false
            }
        } else {
            // if the tracking is not off, then hide the tracking off warning
            binding.trackingOffLayout.root.isVisible = false
            // and then show whatever warning it is that's enabled
            binding.powerSaveModeWarningLayout.root.isVisible = trackingViewModel.powerSaveMode.value == true
            binding.batteryOptimizationWarningLayout.root.isVisible = trackingViewModel.batteryOptimization.value == true
            updateBleVisibility()
        }
        // The banner text is refreshed on every visibility change, because it depends on
        // trackerManager.isTrackingStopped() rather than on the observed values.
        updateTrackingOffText()
    }

    /**
     * Example: if blePermission is false but enableRequestResult is true, the permission banner
     * stays hidden. A null bluetoothEnabledState hides the enable banner, because only an explicit
     * false shows it.
     */
    private fun updateBleVisibility() {
        if (buildManager.isCrashReportingEnabled()) {
            binding.enableBleLayout.root.isVisible = bleManager.bluetoothEnabledState.value == false
            val permissionGranted = trackingViewModel.blePermission.value == true || bleManager.enableRequestResult.value == true
            binding.grantBlePermissionLayout.root.isVisible = !permissionGranted
        } else {
            binding.enableBleLayout.root.isVisible = false
            binding.grantBlePermissionLayout.root.isVisible = false
        }
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.appBarLayout.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        setHasOptionsMenu(true)
    }

    private fun initCalendarState() {
        // CalendarState gets this fragment as its listener, plus the clock, the view model's last
        // day and the app bar views it drives.
        calendarState = with(binding.appBarLayout) {
            CalendarState(
                this@StorylineFragment, resources, appClock, storylineViewModel.getLastDay(), appBarLayout, toolbarContainer,
                toolbarTitle, viewMonthText, datePickerArrow, calendarView
            )
        }
    }

    private fun moveCameraToBounds() {
        // The camera fits the content with bottom padding taken from the sheet's current state.
        // The same padding is used when the map is initialized.
        val mapPadding = MapCameraUpdate(bottom = bottomSheetState.bottomPadding())
        mapState.moveCamera(mapPadding)
    }

    private fun setupConfirmClick() {
        // The day is confirmed only after the confirm dialog's positive action.
        val onConfirmed: () -> Unit = { storylineViewModel.confirmStoryline() }
        val context = requireContext()
        binding.confirmFab.setOnClickListener { onConfirmDeleteClick(context, onConfirmed) }
    }

    private fun updateSelectedStory(story: Story?) {
        // Does nothing until a storyline is loaded.
        val storyline = storylineViewModel.storylineLive.value ?: return

        // With no selection, the list is cleared, the whole storyline goes back on the map and the
        // summary row is shown.
        if (story == null) {
            storylineAdapter?.clear()
            mapState.showStoryline(storyline)
            showStoryPeek()
        } else {
            storylineAdapter?.selectStory(story)
            // A story without geometry leaves the map as it was.
            if (story.geometry != null) {
                mapState.showStory(story)
            }
            // The comparison with false means a null from isToday() also skips the detail row.
            if (storylineViewModel.isToday() == false) {
                bindStoryDetails(story)
                showStorylinePeek()
            }
        }
    }

    private fun hideFab() {
        binding.confirmFab.hide()
    }

    private fun showFab() {
        binding.confirmFab.show()
    }

    private fun onConfirmDeleteClick(context: Context, positiveAction: () -> Unit) {
        // The session is passed along with the action to run on confirmation.
        ConfirmDialog.show(context, session, positiveAction)
    }

    private fun setupMap() {
        // The map is initialized with the same sheet-based bottom padding that moveCameraToBounds
        // uses. This fragment is its listener.
        val mapPadding = MapCameraUpdate(bottom = bottomSheetState.bottomPadding())
        mapState.initialize(binding.mapView, mapPadding, this)
    }

    private fun bindStoryline(storyline: Storyline) {
        storylineAdapter?.setStoryline(storyline)
        mapState.showStoryline(storyline)
        bindStorylinePeek(storyline)

        // The summary row replaces the detail row only when nothing is selected, so an open
        // selection keeps its details.
        if (!hasSelectedStory()) {
            showStoryPeek()
        }
    }

    private fun hasSelectedStory(): Boolean {
        return storylineViewModel.selectedStoryLive.value != null
    }

    private fun bindStoryDetails(story: Story) {
        val storyline = storylineViewModel.storylineLive.value ?: return
        // The label colour is applied to the mode name and both stations. Distance is shown only
        // for tracks.
        binding.bottomSheetLayout.peekStoryBinding.storyTextual.apply {
            val label = story.toLabel(requireContext(), storyline)
            modeName.text = label.name
            modeName.setTextColor(label.color.value)
            startStation.setTextColor(label.color.value)
            endStation.setTextColor(label.color.value)
            time.text = formatStoryTimeRange(story)
            duration.text = DateFormatter.formatTimeRange(story.startedAt, story.finishedAt)
            distance.text = DistanceFormatter.format(story.length)
            distance.isVisible = story.isTrack
        }
    }

    /**
     * Joins the formatted start and finish times with " - ". duration uses formatTimeRange
     * instead.
     */
    private fun formatStoryTimeRange(story: Story): String {
        val formattedStartDate = DateFormatter.formatTime(story.startedAt)
        val formattedFinishDate = DateFormatter.formatTime(story.finishedAt)
        return String.format("%s - %s", formattedStartDate, formattedFinishDate)
    }

    private fun notifyCountChanged(count: Int) {
        listener?.showCount(count)
    }

    private fun highlightStory(mapId: String?) {
        // A null id is passed through to the adapter unchanged.
        storylineAdapter?.highlight(mapId)
    }

    private fun onStorylinePeekClick() {
        bottomSheetState.expand()
    }

    private fun onStoryPeekClick() {
        bottomSheetState.expand()
    }

    /**
     * Navigation is delegated to the view model. The arrows' visibility comes from canGoBackLive
     * and canGoForwardLive.
     */
    private fun onPeekPreviousClick() {
        storylineViewModel.selectPreviousItem()
    }

    private fun onPeekNextClick() {
        storylineViewModel.selectNextItem()
    }

    private fun onTrackingOffClick(activity: FragmentActivity) {
        trackingViewModel.enableTracking(activity)
    }

    private fun onPowerSaveWarningClick(activity: FragmentActivity) {
        trackingViewModel.openPowerSaveSettings(activity)
    }

    private fun onBatteryWarningClick(activity: FragmentActivity) {
        // The battery settings call also receives the root view.
        trackingViewModel.openBatteryOptimizationSettings(activity, binding.root)
    }

    private fun onEnableBleClick(activity: FragmentActivity) {
        bleManager.requestBluetoothEnable(activity)
    }

    private fun onGrantBlePermissionClick(activity: FragmentActivity) {
        trackingViewModel.requestBlePermission(activity)
    }

    private fun showMessage(message: MessageEvent<Int>) {
        // The snackbar appears only when getContent returns a string resource id.
        message.getContent()?.let { Snackbar.make(binding.root, getString(it), Snackbar.LENGTH_LONG).show() }
    }

    private fun showNoData(messageRes: Int) {
        binding.bottomSheetLayout.noDataBinding.root.isVisible = true
        binding.bottomSheetLayout.noDataBinding.noDataText.text = getString(messageRes)
    }

    private fun hideNoData() {
        binding.bottomSheetLayout.noDataBinding.root.isVisible = false
    }

    private fun showPeekNext() {
        // isInvisible keeps the arrow's space in the layout, unlike isGone, so the peek row does
        // not shift.
        binding.bottomSheetLayout.peekNext.isInvisible = false
    }

    private fun hidePeekNext() {
        binding.bottomSheetLayout.peekNext.isInvisible = true
    }

    private fun showPeekPrevious() {
        binding.bottomSheetLayout.peekPrevious.isInvisible = false
    }

    private fun hidePeekPrevious() {
        binding.bottomSheetLayout.peekPrevious.isInvisible = true
    }

    private fun showProgress() {
        // Progress and touch blocking are tied together. Touches are blocked while the progress
        // bar is visible.
        binding.progressBar.isVisible = true
        setTouchEnabled(false)
    }

    private fun hideProgress() {
        binding.progressBar.isVisible = false
        setTouchEnabled(true)
    }

    /**
     * The companion object is empty.
     */
    companion object
}
