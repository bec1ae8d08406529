package de.solvaren.solvaren.ui.powerSaveMode

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.PowerSaveModeBinding
import app.device.BatteryOptimizationManager
import di.AppComponentHolder
import javax.inject.Inject
import no.toi.spor.R
import util.setUpAppBar

class PowerSaveModeActivity : AppCompatActivity() {

    @Inject
    lateinit var batteryOptimizationManager: BatteryOptimizationManager

    private lateinit var binding: PowerSaveModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectPowerSaveModeActivity(this)

        binding = PowerSaveModeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpAppBar(binding.titleAppbarLayout, R.string.settings_power_save_mode)
        binding.powerSaveModeButton.setOnClickListener { batteryOptimizationManager.openBatterySaverSettings(this) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
