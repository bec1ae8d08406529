package de.solvaren.solvaren.ui.battery

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.BatteryOptimizationBinding2
import di.AppComponentHolder

class BatteryOptimizationActivity : AppCompatActivity() {

    private lateinit var binding: BatteryOptimizationBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectBatteryOptimizationActivity(this)

        binding = BatteryOptimizationBinding2.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
