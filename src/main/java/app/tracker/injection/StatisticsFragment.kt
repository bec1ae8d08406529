/*
 * Shows travel statistics for a chosen date range: a summary, a horizontally scrolling record
 * ranking and a CO2 emissions breakdown, with warning banners above them. The flow runs in this
 * order: onCreate injects dependencies, onCreateView inflates the binding, onViewCreated wires
 * views and click handlers, and onActivityCreated registers LiveData observers and builds the
 * overview adapters. The date picker child fragment and swipe-to-refresh send requests to
 * SummaryViewModel. The view model's LiveData then updates the sections, the refresh spinner,
 * error snackbars and the switch between content and no-data views. Banner visibility is
 * recomputed from every tracking and Bluetooth flag whenever any one of them changes.
 */
package app.tracker.injection

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import de.solvaren.solvaren.network.models.commons.Mode
import de.solvaren.solvaren.network.models.statistics.StatisticAttribute
import de.solvaren.solvaren.network.models.statistics.StatisticEntity
import de.solvaren.solvaren.util.fragmentBinding
import javax.inject.Inject
import no.toi.spor.R
import app.binding.EmissionsComparisonItemBinding
import app.binding.StatisticsBinding
import app.device.BluetoothStateMonitor
import app.device.BuildInfo
import app.device.MarkerImageLoader
import app.device.TrackerManager
import app.device.WebBrowserManager
import api.ApiError
import session.Session
import tracking.TrackingViewModel
import transport.findMode
import app.viewmodel.RecordAdapter
import app.viewmodel.RecordOverviewAdapter
import app.viewmodel.SummaryOverviewAdapter
import di.AppComponentHolder
import statistics.DateRangePickerFragment
import statistics.OnDateLabelListener
import statistics.SummaryViewModel

/**
 * Receives the picked date range through OnDateLabelListener and pull-to-refresh through
 * OnRefreshListener, and sends both to SummaryViewModel.
 */
class StatisticsFragment : Fragment(), OnDateLabelListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The injected fields are filled in onCreate, so no code may read them, or the lazy view
     * models that need viewModelFactory, before that call.
     */
    @Inject lateinit var trackingManager: Session
    @Inject lateinit var trackerManager: TrackerManager
    @Inject lateinit var webBrowserManager: WebBrowserManager
    @Inject lateinit var imageManager: MarkerImageLoader
    @Inject lateinit var buildManager: BuildInfo
    @Inject lateinit var bleManager: BluetoothStateMonitor
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreateView; every setup, update and click handler reads views through it.
     */
    private var binding: StatisticsBinding by fragmentBinding()

    /**
     * Created in setupRecordAdapter during onViewCreated, then handed to RecordOverviewAdapter in
     * initRecordOverview, so onViewCreated must run before onActivityCreated uses it.
     */
    private lateinit var recordAdapter: RecordAdapter
    private lateinit var summaryOverviewAdapter: SummaryOverviewAdapter
    private lateinit var recordOverviewAdapter: RecordOverviewAdapter

    /**
     * Scoped to the activity, so tracking and permission flags are shared with other fragments of
     * the same activity; lazy so the factory is injected before first use.
     */
    private val trackingViewModel: TrackingViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(TrackingViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so date range and loaded statistics belong to this screen only.
     */
    private val summaryViewModel: SummaryViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SummaryViewModel::class.java)
    }

    /**
     * Null when the host does not implement SettingsListener; a settings menu click is then
     * consumed and does nothing.
     */
    private var settingsListener: SettingsListener? = null

    private fun setupTrackingOffListener() {
        val activity = requireActivity()
        binding.trackingOffLayout.root.setOnClickListener {
            trackingViewModel.enableTracking(activity)
        }
    }

    /**
     * Inflates with comparisonContainer only to get layout params (attachToParent is false), then
     * adds the row to graphsContainer. The CO2 text comes preformatted from the attribute, while
     * the mix value is the mode's per-kilometre figure rounded to whole units.
     */
    private fun addEmissionRow(modes: List<Mode>, attribute: StatisticAttribute.Entry) {
        val emissionsLayout = binding.emissionsLayout

        val comparisonItemBinding = EmissionsComparisonItemBinding.inflate(layoutInflater, emissionsLayout.comparisonContainer, false)

        val mode = findMode(attribute.mode, requireContext(), modes)
        val co2 = attribute.formattedValue
        val mixValue = formatCarbonEmission(mode)

        imageManager.loadLabelIcon(mode, comparisonItemBinding.comparisonIcon)
        comparisonItemBinding.comparisonIcon.setColorFilter(mode.color.value)
        comparisonItemBinding.comparisonName.text = mode.name
        comparisonItemBinding.comparisonValue.text = co2
        comparisonItemBinding.comparisonValue.setTextColor(mode.color.value)
        comparisonItemBinding.mixValue.text = getString(R.string.statistics_co2_mix_value, mixValue)

        emissionsLayout.graphsContainer.addView(comparisonItemBinding.root)
    }

    /**
     * Returns without touching existing rows while no StatisticEntity has arrived, because modes
     * are needed to resolve each entry's mode. Otherwise it clears the old rows first so a
     * repeated emission does not duplicate them.
     */
    private fun addAbsoluteEntries(attribute: StatisticAttribute) {
        val modes = summaryViewModel.statisticEntity.value?.modes ?: return

        clearEmissionRows()

        attribute.absolutes.forEach { absolute ->
            addEmissionRow(modes, absolute)
        }
    }

    private fun showContent() {
        binding.noDataLayout.root.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
        binding.contentContainer.requestFocus()
    }

    /**
     * The summary is always rebound. Record overview and emissions are refreshed only when the
     * entity has statistics, so they keep their previous contents otherwise.
     */
    private fun updateStatistics(entity: StatisticEntity) {
        bindSummary(entity)
        if (entity.hasStatistics) {
            bindRecordOverview(entity)
            updateEmissionsSection(entity)
        }
    }

    /**
     * The text depends on whether tracking was stopped explicitly versus merely inactive; the !!
     * throws if the banner layout lacks that view.
     */
    private fun updateTrackingText() {
        val textView = binding.trackingOffLayout.root.findViewById<TextView>(R.id.tracking_off_text_view)!!
        if (trackerManager.isTrackingStopped()) {
            textView.text = getString(R.string.tracking_turned_off)
        } else {
            textView.text = getString(R.string.recording_inactive_banner)
        }
    }

    /**
     * Tracking off takes priority: only its banner shows and all other warnings are hidden.
     * Otherwise each warning follows its own flag, with a null value treated as false.
     */
    private fun updateBannerVisibility() {
        val isTrackingOff = trackingViewModel.trackingOff.value == true

        if (isTrackingOff) {
            binding.trackingOffLayout.root.visibility = View.VISIBLE
            binding.powerSaveModeWarningLayout.root.visibility = View.GONE
            binding.batteryOptimizationWarningLayout.root.visibility = View.GONE
            binding.enableBleLayout.root.visibility = View.GONE
            binding.grantBlePermissionLayout.root.visibility = View.GONE
        } else {
            binding.trackingOffLayout.root.visibility = View.GONE
            binding.powerSaveModeWarningLayout.root.visibility = if (trackingViewModel.powerSaveMode.value == true) View.VISIBLE else View.GONE
            binding.batteryOptimizationWarningLayout.root.visibility = if (trackingViewModel.batteryOptimization.value == true) View.VISIBLE else View.GONE
            updateBleWarning()
        }
        updateTrackingText()
    }

    /**
     * Bluetooth banners appear only when this build flag is on, matching the observers registered
     * in observeStatusFlags. An unknown Bluetooth state counts as enabled, so the banner stays
     * hidden until a value arrives. Permission counts as granted if either the view model flag or
     * the enable request result is true.
     */
    private fun updateBleWarning() {
        if (buildManager.isCrashReportingEnabled()) {
            val isBluetoothEnabled = bleManager.bluetoothEnabledState.value ?: true
            binding.enableBleLayout.root.visibility = if (isBluetoothEnabled) View.GONE else View.VISIBLE
            val hasBlePermission = trackingViewModel.blePermission.value == true || bleManager.enableRequestResult.value == true
            binding.grantBlePermissionLayout.root.visibility = if (hasBlePermission) View.GONE else View.VISIBLE
        } else {
            binding.enableBleLayout.root.visibility = View.GONE
            binding.grantBlePermissionLayout.root.visibility = View.GONE
        }
    }

    /**
     * Builds "text link" and makes only the trailing link clickable. For text "Offset" and a
     * 10-character link, the string is 17 characters long and the span covers 7 to 17.
     */
    private fun createLinkSpan(context: Context, text: String, link: String): SpannableStringBuilder {
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                webBrowserManager.openUrl(context, link)
            }
        }

        return SpannableStringBuilder("$text $link").apply {
            setSpan(clickSpan, length - link.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun showNoData() {
        binding.noDataLayout.root.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.GONE
    }

    /**
     * All six sources route to the same recompute, because the banners depend on each other. The
     * Bluetooth sources are observed only under the same build flag that gates updateBleWarning.
     */
    private fun observeStatusFlags() {
        trackingViewModel.trackingOff.observe(viewLifecycleOwner) {
            updateBannerVisibility()
        }
        trackingViewModel.powerSaveMode.observe(viewLifecycleOwner) {
            updateBannerVisibility()
        }
        trackingViewModel.batteryOptimization.observe(viewLifecycleOwner) {
            updateBannerVisibility()
        }
        if (buildManager.isCrashReportingEnabled()) {
            trackingViewModel.blePermission.observe(viewLifecycleOwner) {
                updateBannerVisibility()
            }
            bleManager.bluetoothEnabledState.observe(viewLifecycleOwner) {
                updateBannerVisibility()
            }
            bleManager.enableRequestResult.observe(viewLifecycleOwner) {
                updateBannerVisibility()
            }
        }
    }

    /**
     * Each observer is bound to the view lifecycle, so callbacks stop when the view is destroyed
     * and resume with the latest values when a new view starts.
     */
    private fun observeEntities() {
        summaryViewModel.statisticEntity.observe(viewLifecycleOwner) { entity ->
            updateStatistics(entity)
        }

        summaryViewModel.statisticAttribute.observe(viewLifecycleOwner) { attribute ->
            addAbsoluteEntries(attribute)
        }

        summaryViewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) showRefreshing() else hideRefreshing()
        }

        summaryViewModel.apiError.observe(viewLifecycleOwner) { error ->
            showApiError(error)
        }

        summaryViewModel.hasData.observe(viewLifecycleOwner) { hasData ->
            if (hasData) showContent() else showNoData()
        }
    }

    /**
     * The cast throws if the host is not an AppCompatActivity; the up arrow is disabled because
     * this is a top-level screen.
     */
    private fun setupToolbar() {
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.titleAppbarLayout.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.titleAppbarLayout.toolbarTitle.text = getString(R.string.statistics)
        setHasOptionsMenu(true)
    }

    private fun setupCo2Text() {
        val emissionsLayout = binding.emissionsLayout
        // The label and the URL both come from resources and are joined into one clickable span
        // below.
        val compensateText = getString(R.string.statistics_co2_compensate)
        val compensateUrl = getString(R.string.statistics_co2_atmosfair)
        emissionsLayout.compensateText.text = createLinkSpan(requireContext(), compensateText, compensateUrl)
        // LinkMovementMethod is required for ClickableSpan to receive taps in a TextView.
        emissionsLayout.compensateText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The activity is captured when the listener is set, and binding.root is passed so the view
     * model has a view to anchor feedback.
     */
    private fun setupBatteryWarningClick() {
        val activity = requireActivity()
        binding.batteryOptimizationWarningLayout.root.setOnClickListener {
            trackingViewModel.openBatteryOptimizationSettings(activity, binding.root)
        }
    }

    private fun setupGrantBlePermissionClick() {
        val activity = requireActivity()
        binding.grantBlePermissionLayout.root.setOnClickListener {
            trackingViewModel.requestBlePermission(activity)
        }
    }

    /**
     * replace rather than add, so a recreated view gets exactly one picker in its container.
     */
    private fun attachDateRangePicker() {
        val fragment = DateRangePickerFragment()
        childFragmentManager.beginTransaction()
                .replace(binding.dateRangePickerContainer.id, fragment)
                .commit()
    }

    /**
     * Visibility is asked of the view model once at setup. The selector is fixed at one element,
     * preselected at position 0.
     */
    private fun updateEmissionsVisibility() {
        val emissionsLayout = binding.emissionsLayout
        emissionsLayout.root.visibility = if (summaryViewModel.isEmissionsVisible()) View.VISIBLE else View.GONE
        emissionsLayout.itemSelector.setElementsCount(1)
        emissionsLayout.itemSelector.setSelectedPosition(0)
    }

    private fun setupEmissions() {
        updateEmissionsVisibility()
        setupCo2Text()
    }

    /**
     * comparisonContainer is first made visible, then overridden by hasCarbonEmission. When
     * emission data is invalid, the comparison rows, the asterisk and the selector are hidden
     * together while the totals stay shown.
     */
    private fun updateEmissionsSection(entity: StatisticEntity) {
        val emissionsLayout = binding.emissionsLayout
        emissionsLayout.comparisonContainer.visibility = View.VISIBLE
        emissionsLayout.overallValue.text = entity.co2SumKg
        emissionsLayout.mixValue.text = getString(R.string.statistics_co2_mix_value, entity.co2MixGPerKm)

        val carbonEmissionValid = entity.hasCarbonEmission
        emissionsLayout.comparisonContainer.visibility = if (carbonEmissionValid) View.VISIBLE else View.GONE
        emissionsLayout.overallValueAsterisk.visibility = if (carbonEmissionValid) View.VISIBLE else View.GONE
        emissionsLayout.itemSelector.visibility = if (carbonEmissionValid) View.VISIBLE else View.GONE
    }

    private fun setupEnableBleClick() {
        val activity = requireActivity()
        binding.enableBleLayout.root.setOnClickListener {
            bleManager.requestBluetoothEnable(activity)
        }
    }

    private fun setupPowerSaveClick() {
        val activity = requireActivity()
        binding.powerSaveModeWarningLayout.root.setOnClickListener {
            trackingViewModel.openPowerSaveSettings(activity)
        }
    }

    private fun initRecordOverview() {
        val recordsLayout = binding.recordsLayout
        recordOverviewAdapter = RecordOverviewAdapter(
                requireContext(),
                recordsLayout.recordOverviewContent,
                recordAdapter,
                recordsLayout.rankingLayout,
        )
    }

    private fun setupRecordAdapter() {
        val rankingLayout = binding.recordsLayout.rankingLayout
        // The divider orientation matches the horizontal LinearLayoutManager set below.
        val dividerItemDecoration = DividerItemDecoration(requireContext(), LinearLayoutManager.HORIZONTAL)

        recordAdapter = RecordAdapter(requireContext()).apply {
            rankingLayout.recordRecycler.adapter = this
        }

        rankingLayout.recordRecycler.addItemDecoration(dividerItemDecoration)

        rankingLayout.recordRecycler.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false,
        )
    }

    private fun bindRecordOverview(entity: StatisticEntity) {
        // Each record item is sized from the banner's current pixel width less 5. For example, a
        // banner 1080 wide gives items 1075 wide.
        recordAdapter.recordWidth = binding.recordsLayout.banner.width - 5
        recordOverviewAdapter.bind(entity)
    }

    /**
     * Must run before the first statisticEntity delivery, since bindSummary calls
     * summaryOverviewAdapter.bind.
     */
    private fun initSummary() {
        summaryOverviewAdapter = SummaryOverviewAdapter(
                requireContext(),
                binding.summaryLayout.summaryOverviewContent,
                binding.summaryLayout.rankingLayout,
        )
    }

    private fun setupSwipeRefresh() {
        val context = requireContext()
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, R.color.palette_primary))
    }

    /**
     * Record views are shown or hidden here even though their data is bound only in
     * bindRecordOverview when statistics exist.
     */
    private fun bindSummary(entity: StatisticEntity) {
        val recordsLayout = binding.recordsLayout
        recordsLayout.recordOverviewContent.visibility = if (entity.hasStatistics) View.VISIBLE else View.GONE
        recordsLayout.rankingLayout.root.visibility = if (entity.hasStatistics) View.VISIBLE else View.GONE
        summaryOverviewAdapter.bind(entity)
    }

    /**
     * Observers are registered before the adapters are built. LiveData only dispatches once the
     * view lifecycle is started, which comes after this method, so both adapters exist before any
     * callback uses them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeStatusFlags()
        observeEntities()
        initSummary()
        initRecordOverview()
    }

    /**
     * Safe cast: a host without SettingsListener leaves the listener null instead of throwing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        settingsListener = context as? SettingsListener
    }

    /**
     * Injection must happen here, before onViewCreated and the lazy view models use the injected
     * managers and factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectStatisticsFragment(this)
    }

    /**
     * The menu inflated here supplies the menu_settings item handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home_default_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called by the DateRangePickerFragment child with its label. The view model reloads, and
     * results flow back through the observers in observeEntities.
     */
    override fun onDateLabel(dateRange: String) {
        summaryViewModel.updateDateRange(requireContext(), dateRange)
    }

    /**
     * Returns true for the settings item even when no listener is attached; other items go to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_settings) {
            settingsListener?.onSettingsClick()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachDateRangePicker()
        setupToolbar()
        setupSwipeRefresh()
        setupEmissions()
        setupRecordAdapter()
        setupTrackingOffListener()
        setupPowerSaveClick()
        setupBatteryWarningClick()
        setupEnableBleClick()
        setupGrantBlePermissionClick()
    }

    /**
     * Swipe-to-refresh entry point. The spinner is later cleared by the loading observer, not
     * here.
     */
    override fun onRefresh() {
        summaryViewModel.refresh(requireContext())
    }

    /**
     * The error carries a string resource id, shown for a long duration over the whole screen.
     */
    private fun showApiError(apiError: ApiError) {
        Snackbar.make(binding.root, apiError.messageId, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Uses the default locale and rounds to a whole number, so 142.6 becomes "143".
     */
    private fun formatCarbonEmission(mode: Mode): String {
        return String.format("%.0f", mode.carbonEmissionPerKilometer)
    }

    private fun showRefreshing() {
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Emission rows are added to graphsContainer only by addEmissionRow, so this removes all of
     * them.
     */
    private fun clearEmissionRows() {
        binding.emissionsLayout.graphsContainer.removeAllViews()
    }

    /**
     * Implemented by the host activity to open settings; it is looked up in onAttach.
     */
    interface SettingsListener {
        fun onSettingsClick()
    }

    companion object
}
