/*
 * Explains battery optimization and offers two actions: opening the system battery settings
 * through BatteryOptimizationManager, and opening the FAQ page through WebBrowserManager.
 * Injection runs before the binding is inflated, so both managers are set by the time the buttons
 * are wired.
 */
package de.solvaren.solvaren.ui.battery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.BatteryOptimizationActivityBinding
import app.device.BatteryOptimizationManager
import app.device.WebBrowserManager
import di.AppComponentHolder
import javax.inject.Inject
import no.toi.spor.R
import util.setUpAppBar

class BatteryOptimizationActivity : AppCompatActivity() {

    @Inject
    lateinit var batteryOptimizationManager: BatteryOptimizationManager

    @Inject
    lateinit var webBrowserManager: WebBrowserManager

    private lateinit var binding: BatteryOptimizationActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectBatteryOptimizationActivity(this)

        binding = BatteryOptimizationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpAppBar(binding.titleAppbarLayout, R.string.settings_battery_optimization)
        binding.batteryOptimizationButton.setOnClickListener {
            // The root view is passed along with the activity to the manager.
            batteryOptimizationManager.openBatterySettings(this, binding.root)
        }
        // Opens the FAQ path from the string resources in the browser.
        binding.batteryOptimizationFaqFooter.setOnClickListener { webBrowserManager.openPath(this, R.string.uri_path_faq) }
    }

    /**
     * Up in the app bar closes the screen instead of navigating to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
