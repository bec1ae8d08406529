/*
 * Shows a survey page in a WebView and, above it, banners about the tracking state. The fragment
 * is injected in onCreate, inflates its binding in onCreateView, and wires the toolbar, WebView
 * and banner clicks in onViewCreated. Only then, in onActivityCreated, does it start observing and
 * fetch the survey. SurveyViewModel's survey, loading and error LiveData drive the page URL, the
 * progress bar and a retry snackbar. Changes to any tracking or Bluetooth LiveData re-run one
 * visibility routine that reads all their current values. Page progress and back-navigation state
 * come in through the WebView chrome client and go out to the host through SurveyFragmentListener.
 */
package survey

import web.SurveyWebChromeClient
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.SurveyBinding
import app.device.BluetoothStateMonitor
import app.device.BuildInfo
import app.device.TrackerManager
import com.google.android.material.snackbar.Snackbar
import de.solvaren.solvaren.network.models.survey.Survey
import de.solvaren.solvaren.util.fragmentBinding
import di.AppComponentHolder
import javax.inject.Inject
import no.toi.spor.R
import navigation.StoryActionListener
import tracking.TrackingViewModel
import api.ApiError

class SurveyFragment : Fragment(), SurveyWebChromeClient.WebChromeCallbacks,
    StoryActionListener {

    /**
     * Used by both lazy view models, so it must be injected in onCreate before either view model
     * is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var buildManager: BuildInfo

    @Inject
    lateinit var bleManager: BluetoothStateMonitor

    /**
     * Scoped to the activity, so this TrackingViewModel instance is shared with anything else the
     * activity hosts.
     */
    private val viewModel: TrackingViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[TrackingViewModel::class.java]
    }
    /**
     * Scoped to this fragment, so a survey fetched here lives only as long as the fragment does.
     */
    private val surveyViewModel: SurveyViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[SurveyViewModel::class.java]
    }
    private var binding: SurveyBinding by fragmentBinding()
    /**
     * Stays null when the host does not implement the interface; every use goes through ?. so
     * those calls then do nothing.
     */
    private var listener: SurveyFragmentListener? = null

    private var webChromeClient: SurveyWebChromeClient? = null

    private var snackbar: Snackbar? = null

    private fun hideProgressBar() {
        binding.apiProgressBar.visibility = View.GONE
    }

    private fun showProgressBar() {
        binding.apiProgressBar.visibility = View.VISIBLE
    }

    /**
     * The bar is shown again on each progress tick because onPageFinished hides it, which lets a
     * later page load bring it back.
     */
    override fun onProgressChanged(
        progress: Int
    ) {
        if (binding.webViewProgressbar.visibility != View.VISIBLE) {
            binding.webViewProgressbar.visibility = View.VISIBLE
        }
        binding.webViewProgressbar.progress = progress
    }

    override fun goBack() {
        binding.webView.goBack()
    }

    override fun canGoBack(): Boolean = binding.webView.canGoBack()

    /**
     * Back navigation is offered only when the WebView itself has history to go back to.
     */
    override fun canNavigateBack(): Boolean {
        return canGoBack()
    }

    /**
     * Requires a host that is an AppCompatActivity; any other host makes the cast throw.
     */
    private fun setupToolbar() {
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(binding.titleAppbar.toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
        }
        binding.titleAppbar.toolbarTitle.text = getString(R.string.survey)
        setHasOptionsMenu(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(
    ) {
        // Both flags come from constants in SurveyViewModel that are currently true, so JavaScript
        // and DOM storage are switched on.
        binding.webView.settings.javaScriptEnabled = surveyViewModel.isSurveyEnabled()
        binding.webView.settings.domStorageEnabled = surveyViewModel.isFetchEnabled()

        webChromeClient = SurveyWebChromeClient().apply {
            setCallbacks(this@SurveyFragment)
        }
        binding.webView.webChromeClient = webChromeClient
        binding.webView.webViewClient = WebViewClient()
    }

    /**
     * Runs after each finished page, so the host's navigation control follows whether the WebView
     * now has history.
     */
    private fun showNavigationState() {
        if (canGoBack()) {
            listener?.showNavigation()
        } else {
            listener?.hideNavigation()
        }
    }

    override fun onPageFinished() {
        binding.webViewProgressbar.visibility = View.GONE
        showNavigationState()
    }

    /**
     * Every observer calls the same routine, which reads all the values again, so the order in
     * which they fire does not matter. The Bluetooth sources are observed only when
     * isCrashReportingEnabled returns true, which matches the check in updateBleVisibility.
     */
    private fun observeTrackingState() {
        viewModel.trackingOff.observe(viewLifecycleOwner) { updateWarningVisibility() }
        viewModel.powerSaveMode
            .observe(viewLifecycleOwner) { updateWarningVisibility() }
        viewModel.batteryOptimization
            .observe(viewLifecycleOwner) { updateWarningVisibility() }
        if (buildManager.isCrashReportingEnabled()) {
            viewModel.blePermission
                .observe(viewLifecycleOwner) { updateWarningVisibility() }
            bleManager.bluetoothEnabledState
                .observe(viewLifecycleOwner) { updateWarningVisibility() }
            bleManager.enableRequestResult
                .observe(viewLifecycleOwner) { updateWarningVisibility() }
        }
    }

    private fun observeSurvey() {
        surveyViewModel.getLoadingLiveData().observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }

        surveyViewModel.getErrorLiveData().observe(viewLifecycleOwner) { apiError ->
            showError(apiError)
        }

        // Each new survey value loads its URL, and a refetch that delivers the same survey loads
        // it again.
        surveyViewModel.getSurveyLiveData().observe(viewLifecycleOwner) { url ->
            loadSurveyUrl(url)
        }
    }

    /**
     * Each setup method captures the activity once, at view setup, and its click handler passes
     * that activity on.
     */
    private fun setupBatteryClick() {
        val activity = requireActivity()
        binding.batteryOptimizationWarningLayout.root.setOnClickListener {
            viewModel.openBatteryOptimizationSettings(activity, binding.root)
        }
    }

    private fun setupPermissionClick() {
        val activity = requireActivity()
        binding.grantBlePermissionLayout.root.setOnClickListener {
            viewModel.requestBlePermission(activity)
        }
    }

    private fun setupBleClick() {
        val activity = requireActivity()
        binding.enableBleLayout.root.setOnClickListener {
            bleManager.requestBluetoothEnable(activity)
        }
    }

    private fun setupPowerSaveClick() {
        val activity = requireActivity()
        binding.powerSaveModeWarningLayout.root.setOnClickListener {
            viewModel.openPowerSaveSettings(activity)
        }
    }

    private fun setupTrackingOffClick() {
        val activity = requireActivity()
        binding.trackingOffLayout.root.setOnClickListener {
            viewModel.enableTracking(activity)
        }
    }

    private fun loadSurveyUrl(survey: Survey) {
        binding.webView.loadUrl(survey.url)
    }

    /**
     * Any earlier snackbar is dismissed first, so at most one error is on screen.
     * LENGTH_INDEFINITE keeps it visible until the retry action runs fetchSurvey or it is
     * dismissed.
     */
    private fun showError(apiError: ApiError) {
        snackbar?.dismiss()
        snackbar = Snackbar.make(binding.root, apiError.messageId, Snackbar.LENGTH_INDEFINITE)
        snackbar?.setAction(
            R.string.try_again
        ) { surveyViewModel.fetchSurvey() }
        snackbar?.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = context as? SurveyFragmentListener
    }

    /**
     * Observers use viewLifecycleOwner, which exists only once the view has been created, and this
     * callback runs after onViewCreated. The fetch comes after observing so that the loading,
     * error and survey values are not missed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeTrackingState()
        observeSurvey()
        surveyViewModel.fetchSurvey()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectSurveyFragment(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home_default_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SurveyBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    /**
     * Detaches this fragment from the chrome client so later progress or page-finished events are
     * not routed here once the view is gone.
     */
    override fun onDestroyView() {
        webChromeClient?.clearCallbacks()
        super.onDestroyView()
    }

    /**
     * The settings item is handled by the host through the listener, and every other item is left
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_settings -> {
                listener?.onSettingsRequested()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupWebView()
        setupTrackingOffClick()
        setupPowerSaveClick()
        setupBatteryClick()
        setupBleClick()
        setupPermissionClick()
    }

    private fun updateTrackingText() {
        // The !! throws if the tracking-off layout has no view with this id.
        val textView = binding.trackingOffLayout.root.findViewById<TextView>(R.id.tracking_off_text_view)!!
        if (trackerManager.isTrackingStopped()) {
            textView.text = getString(R.string.tracking_turned_off)
        } else {
            textView.text = getString(R.string.recording_inactive_banner)
        }
    }

    /**
     * Tracking-off has priority over every other banner. For example, trackingOff=true with
     * powerSaveMode=true shows only the tracking-off banner. Otherwise each banner follows its own
     * LiveData, and a null value counts as false because of the == true checks. The tracking text
     * is refreshed in both branches.
     */
    private fun updateWarningVisibility() {
        if (viewModel.trackingOff.value == true) {
            binding.trackingOffLayout.root.visibility = View.VISIBLE

            binding.powerSaveModeWarningLayout.root.visibility = View.GONE
            binding.batteryOptimizationWarningLayout.root.visibility = View.GONE
            binding.enableBleLayout.root.visibility = View.GONE
            binding.grantBlePermissionLayout.root.visibility = View.GONE
        } else {
            binding.trackingOffLayout.root.visibility = View.GONE
            binding.powerSaveModeWarningLayout.root.visibility =
                if (viewModel.powerSaveMode.value == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.batteryOptimizationWarningLayout.root.visibility =
                if (viewModel.batteryOptimization.value == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            updateBleVisibility()
        }
        updateTrackingText()
    }

    /**
     * Compared with == false, so a null Bluetooth state hides the enable banner. The permission
     * banner shows unless blePermission or enableRequestResult is true. If both are null it is
     * shown.
     */
    private fun updateBleVisibility() {
        if (buildManager.isCrashReportingEnabled()) {
            binding.enableBleLayout.root.visibility =
                if (bleManager.bluetoothEnabledState.value == false) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            val permissionGranted = viewModel.blePermission.value == true ||
                    bleManager.enableRequestResult.value == true
            binding.grantBlePermissionLayout.root.visibility =
                if (!permissionGranted) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        } else {
            binding.enableBleLayout.root.visibility = View.GONE
            binding.grantBlePermissionLayout.root.visibility = View.GONE
        }
    }


    /**
     * Implemented by the host activity, which is picked up in onAttach.
     */
    interface SurveyFragmentListener {

        fun onSettingsRequested()

        fun showNavigation()

        fun hideNavigation()

    }

}
