package de.solvaren.solvaren.ui.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsBinding
import app.device.BuildInfo
import app.device.PushTokenManager
import app.device.TrackerManager
import app.device.WebBrowserManager
import app.settings.injection.SettingsController
import de.solvaren.solvaren.ui.battery.BatteryOptimizationActivity
import de.solvaren.solvaren.ui.info.InfoActivity
import de.solvaren.solvaren.ui.powerSaveMode.PowerSaveModeActivity
import di.AppComponentHolder
import javax.inject.Inject
import no.toi.spor.R
import util.openSignInChooser
import util.setUpAppBar

class SettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var buildInfo: BuildInfo

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var webBrowserManager: WebBrowserManager

    @Inject
    lateinit var pushTokenManager: PushTokenManager

    private lateinit var binding: SettingsBinding

    private val controller by lazy { ViewModelProvider(this, viewModelFactory).get(SettingsController::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectSettingsActivity(this)

        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpAppBar(binding.titleAppbarLayout, R.string.settings)
        binding.userLayout.userEmail.text = getString(R.string.settings_signed_in_as, controller.userEmail)
        // The switches are read once here; a click changes the setting to the switch's new state.
        with(binding.trackerLayout.trackingOnSwitch) {
            isChecked = !trackerManager.isTrackingStopped()
            setOnClickListener { if (isChecked) trackerManager.start(byUser = true) else trackerManager.stop() }
        }
        with(binding.crashReportsLayout.crashReportsSwitch) {
            isChecked = controller.isCrashReportingOn
            setOnClickListener { controller.isCrashReportingOn = isChecked }
        }
        with(binding.wifiDataLayout.wifiTransferOnlySwitch) {
            isChecked = controller.isWifiTransferOnly
            setOnClickListener { controller.isWifiTransferOnly = isChecked }
        }
        binding.batteryOptimizationLayout.root.setOnClickListener { open(BatteryOptimizationActivity::class.java) }
        binding.powerSaveModeLayout.root.setOnClickListener { open(PowerSaveModeActivity::class.java) }
        binding.infoLayout.root.setOnClickListener { open(InfoActivity::class.java) }
        binding.faqLayout.root.setOnClickListener { webBrowserManager.openPath(this, R.string.uri_path_faq) }
        binding.contactSupportLayout.root.setOnClickListener { webBrowserManager.openPath(this, R.string.uri_path_contact) }
        binding.logoutLayout.logoutButton.setOnClickListener { logout() }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun open(screen: Class<*>) {
        startActivity(Intent(this, screen))
    }

    private fun logout() {
        pushTokenManager.clearToken()
        controller.logout()
        openSignInChooser()
    }
}
