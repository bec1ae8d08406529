/*
 * Shows the community statistics screen: the signed-in user's numbers next to the community
 * average, scaled bubbles and views, and warning banners that stop tracking or Bluetooth from
 * working. Injection in onCreate must run first, because both lazily created view models read the
 * injected factory. The view is inflated and click and refresh handlers are wired in
 * onViewCreated; LiveData observers are registered in onActivityCreated. Each tracking or
 * Bluetooth LiveData change reruns updateWarnings, which reads every current value again.
 * Statistics emissions flow through bindStatistics into four sections, while loading, error and
 * hasData emissions drive the refresh spinner, a snackbar and the content/no-data switch.
 */
package community

import android.content.Context
import android.os.Bundle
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import app.binding.CommunityBinding
import de.solvaren.solvaren.network.models.statistics.CommunityStatistics
import de.solvaren.solvaren.util.fragmentBinding
import app.device.BluetoothStateMonitor
import app.device.BuildInfo
import app.device.TrackerManager
import di.AppComponentHolder
import javax.inject.Inject
import api.ApiError
import no.toi.spor.R
import statistics.DateRangePickerFragment
import statistics.OnDateLabelListener
import tracking.TrackingViewModel

/**
 * Acts as the date-label listener for the embedded picker and as the swipe-refresh listener; both
 * callbacks reload statistics through statisticsViewModel.
 */
class CommunityFragment : Fragment(), OnDateLabelListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Implemented by the host activity to handle the settings menu item.
     */
    interface SettingsListener {
        fun onSettingsClicked()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var buildManager: BuildInfo

    @Inject
    lateinit var bleManager: BluetoothStateMonitor

    @Inject
    lateinit var trackerManager: TrackerManager

    /**
     * Null when the host does not implement SettingsListener; onAttach sets it with a safe cast,
     * so a wrong host gives no crash, only a settings item that does nothing.
     */
    private var listener: SettingsListener? = null
    /**
     * Base height in pixels for the muscle-kilometre bars; stays 0 until onActivityCreated reads
     * the dimension.
     */
    private var bubbleSize = 0
    private var binding: CommunityBinding by fragmentBinding()

    /**
     * Scoped to the activity, so its tracking state is shared with other fragments of the same
     * activity; created on first access, which must come after injection.
     */
    private val trackingViewModel: TrackingViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            TrackingViewModel::class.java
        )
    }

    /**
     * Scoped to this fragment, so it lives as long as the fragment and not the activity.
     */
    private val statisticsViewModel: CommunityStatisticsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(
            CommunityStatisticsViewModel::class.java
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = context as? SettingsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection
        AppComponentHolder.component().injectCommunityFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home_default_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CommunityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addDateRangePicker()
        setupToolbar()
        updateTravelSpeedVisibility()
        setupSwipeRefresh()
        setupTrackingOffClick()
        setupPowerSaveClick()
        setupBatteryOptimizationClick()
        setupEnableBleClick()
        setupGrantBleClick()
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * again when a new view is made.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // observe
        observeTracking()
        observeStatistics()

        bubbleSize = this.resources.getDimension(R.dimen.community_bubble_view_size).toInt()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns true even when listener is null, so the event is treated as handled either
            // way.
            R.id.menu_settings -> {
                listener?.onSettingsClicked()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDateLabel(dateRange: String) {
        statisticsViewModel.updateDateRange(requireContext(), dateRange)
    }

    override fun onRefresh() {
        statisticsViewModel.refreshStatistics(requireContext())
    }

    private fun showError(error: ApiError) {
        Snackbar.make(binding.root, error.messageId, Snackbar.LENGTH_LONG).show()
    }

    private fun setupToolbar() {
        // Throws if the host is not an AppCompatActivity; setHasOptionsMenu(true) at the end is
        // what makes onCreateOptionsMenu run.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.setSupportActionBar(binding.titleAppbarLayout.toolbar)
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.titleAppbarLayout.toolbarTitle.text = getString(R.string.community)
        setHasOptionsMenu(true)
    }

    private fun observeTracking() {
        trackingViewModel.trackingOff.observe(viewLifecycleOwner, {
            updateWarnings()
        })
        trackingViewModel.powerSaveMode.observe(viewLifecycleOwner, {
            updateWarnings()
        })

        trackingViewModel.batteryOptimization.observe(viewLifecycleOwner, {
            updateWarnings()
        })

        // The three Bluetooth-related observers are added only when isCrashReportingEnabled()
        // returns true; updateBleWarning checks the same flag before showing Bluetooth banners.
        if (buildManager.isCrashReportingEnabled()) {
            trackingViewModel.blePermission.observe(viewLifecycleOwner, {
                updateWarnings()
            })
            bleManager.bluetoothEnabledState.observe(viewLifecycleOwner, {
                updateWarnings()
            })
            bleManager.enableRequestResult.observe(viewLifecycleOwner, {
                updateWarnings()
            })
        }
    }

    private fun observeStatistics() {
        statisticsViewModel.statistics.observe(viewLifecycleOwner, { statistics ->
            bindStatistics(statistics)
        })

        statisticsViewModel.loading.observe(viewLifecycleOwner, {
            if (it) {
                showRefresh()
            } else {
                hideRefresh()
            }
        })

        statisticsViewModel.apiError.observe(viewLifecycleOwner, { error ->
            showError(error)
        })

        statisticsViewModel.hasData.observe(viewLifecycleOwner, { hasData ->
            if (hasData) {
                showContent()
            } else {
                showNoData()
            }
        })
    }

    private fun bindStatistics(statistics: CommunityStatistics) {
        bindSavedEmissions(statistics)
        bindEmissions(statistics)

        bindMuscleKilometers(statistics)
        bindTravelSpeed(statistics)
    }

    private fun showRefresh() {
        binding.swipeRefresh.isRefreshing = true
    }

    private fun hideRefresh() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun showContent() {
        binding.noDataLayout.root.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }

    private fun showNoData() {
        binding.noDataLayout.root.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.GONE
    }

    /**
     * Called once from onViewCreated, so a setting change shows up only when the view is created
     * again; this is also the first access that creates statisticsViewModel.
     */
    private fun updateTravelSpeedVisibility() {
        binding.travelSpeedLayout.root.visibility =
            if (statisticsViewModel.isTravelSpeedEnabled()) View.VISIBLE else View.GONE
    }

    private fun addDateRangePicker() {
        // replace, not add, so a recreated view gets one picker in the container and not a second
        // one stacked on it.
        val dateRangePicker = DateRangePickerFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(binding.dateRangePickerContainer.id, dateRangePicker).commit()
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.apply {
            setOnRefreshListener(this@CommunityFragment)
            setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.palette_primary)
            )
        }
    }

    private fun setupTrackingOffClick() {
        // The activity is captured once at setup time and reused by the click handler.
        val activity = requireActivity()
        binding.trackingOffLayout.root.setOnClickListener {
            trackingViewModel.enableTracking(activity)
        }
    }

    private fun setupPowerSaveClick() {
        val activity = requireActivity()
        binding.powerSaveModeWarningLayout.root.setOnClickListener {
            trackingViewModel.openPowerSaveSettings(activity)
        }
    }

    private fun setupBatteryOptimizationClick() {
        val activity = requireActivity()
        binding.batteryOptimizationWarningLayout.root.setOnClickListener {
            trackingViewModel.openBatteryOptimizationSettings(activity, binding.root)
        }
    }

    private fun setupEnableBleClick() {
        val activity = requireActivity()
        binding.enableBleLayout.root.setOnClickListener {
            bleManager.requestBluetoothEnable(activity)
        }
    }

    private fun setupGrantBleClick() {
        val activity = requireActivity()
        binding.grantBlePermissionLayout.root.setOnClickListener {
            trackingViewModel.requestBlePermission(activity)
        }
    }

    private fun updateTrackingText() {
        val trackingOffTextView = binding.trackingOffLayout.root.findViewById<TextView>(R.id.tracking_off_text_view)!!
        val textId = if (trackerManager.isTrackingStopped()) {
            R.string.tracking_turned_off
        } else {
            R.string.recording_inactive_banner
        }

        trackingOffTextView.text = getString(textId)
    }

    private fun updateWarnings() {
        // A null trackingOff counts as tracking on; when tracking is off, only its banner shows
        // and the other four are hidden.
        if (trackingViewModel.trackingOff.value == true) {
            binding.trackingOffLayout.root.visibility = View.VISIBLE
            binding.powerSaveModeWarningLayout.root.visibility = View.GONE
            binding.batteryOptimizationWarningLayout.root.visibility = View.GONE
            binding.enableBleLayout.root.visibility = View.GONE
            binding.grantBlePermissionLayout.root.visibility = View.GONE
        } else {
            binding.trackingOffLayout.root.visibility = View.GONE

            // A null value counts as false, so a banner stays hidden until its LiveData has
            // emitted true.
            val isPowerSaveMode = trackingViewModel.powerSaveMode.value ?: false
            binding.powerSaveModeWarningLayout.root.visibility =
                if (isPowerSaveMode) View.VISIBLE else View.GONE

            val isBatteryOptimization = trackingViewModel.batteryOptimization.value ?: false
            binding.batteryOptimizationWarningLayout.root.visibility =
                if (isBatteryOptimization) View.VISIBLE else View.GONE

            updateBleWarning()
        }

        // Runs in both branches, so the banner text stays current even while the banner is hidden.
        updateTrackingText()
    }

    private fun updateBleWarning() {
        if (buildManager.isCrashReportingEnabled()) {
            // Only an explicit false shows the banner; a null state (nothing emitted yet) keeps it
            // hidden.
            binding.enableBleLayout.root.visibility =
                if (bleManager.bluetoothEnabledState.value == false) View.VISIBLE else View.GONE

            // The grant banner shows only when neither flag is true: permission false and enable
            // result null gives !false && !false, so it is visible; a true enable result hides it.
            val blePermission = trackingViewModel.blePermission.value ?: false
            val hasEnableBleResult = bleManager.enableRequestResult.value ?: false

            binding.grantBlePermissionLayout.root.visibility =
                if (!blePermission && !hasEnableBleResult) View.VISIBLE else View.GONE
        } else {
            binding.enableBleLayout.root.visibility = View.GONE
            binding.grantBlePermissionLayout.root.visibility = View.GONE
        }
    }

    private fun bindSavedEmissions(statistics: CommunityStatistics) {
        val binding = binding.savedEmissionsLayout
        val (meAmount, averageAmount) = statistics.savedEmissions()
        val (meValue, averageValue) = statistics.savedEmissionsScales()
        binding.meImage.scaleX = meValue
        binding.meImage.scaleY = meValue
        binding.averageView.scaleX = averageValue
        binding.averageView.scaleY = averageValue
        // Uses the default locale, so 3.456 shows as "3.5", or "3,5" in locales that use a decimal
        // comma.
        binding.meText.text = String.format("%.1f", meAmount)
        binding.averageText.text = String.format("%.1f", averageAmount)
        // Setting the same layout params again makes the views lay out again, so the new scale is
        // applied.
        binding.meImage.layoutParams = binding.meImage.layoutParams
        binding.averageView.layoutParams = binding.averageView.layoutParams
    }

    private fun bindEmissions(statistics: CommunityStatistics) {
        val binding = binding.emissionsLayout

        val (meAmount, averageAmount) = statistics.co2Emissions()
        // Unlike bindSavedEmissions, the amounts here are assigned to the text views as they are,
        // with no formatting; requestLayout below makes the views lay out again.
        val (meValue, averageValue) = statistics.co2Scales()
        binding.averageView.scaleX = averageValue
        binding.averageView.scaleY = averageValue

        binding.meImage.scaleX = meValue
        binding.meImage.scaleY = meValue
        binding.meText.text = meAmount
        binding.averageText.text = averageAmount
        binding.averageView.requestLayout()
        binding.meImage.requestLayout()
    }

    private fun bindMuscleKilometers(statistics: CommunityStatistics) {
        val binding = binding.muscleKilometersLayout

        val (meAmount, averageAmount) = statistics.kilometers()
        val (myValue, averageValue) = statistics.kilometerScales()
        binding.meText.text = meAmount
        binding.averageText.text = averageAmount

        var params = binding.meView.layoutParams
        // Bar height is the bubble size times the scale: with bubbleSize 120 and myValue 0.5, the
        // height is 60 px; a scale of 0 gives a height of 0.
        params.height = (bubbleSize * myValue).toInt()

        binding.meView.layoutParams = params

        params = binding.averageView.layoutParams
        // A zero average scale leaves the view's previous height unchanged, where the user's bar
        // would have dropped to 0.
        if (averageValue != 0F) {
            params.height = (bubbleSize * averageValue).toInt()
        }

        binding.averageView.layoutParams = params
    }

    private fun bindTravelSpeed(statistics: CommunityStatistics) {
        val binding = binding.travelSpeedLayout

        val (yourSpeed, averageSpeed) = statistics.velocities()
        // The same speed values drive both the image widgets and their labels, shown through
        // toString() with no formatting.
        binding.averageImage.setValue(averageSpeed)
        binding.meImage.setValue(yourSpeed)
        binding.averageText.text = averageSpeed.toString()
        binding.meText.text = yourSpeed.toString()
    }
}
