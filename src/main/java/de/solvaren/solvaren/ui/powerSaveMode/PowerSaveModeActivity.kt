package de.solvaren.solvaren.ui.powerSaveMode

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.PowerSaveModeBinding
import di.AppComponentHolder

class PowerSaveModeActivity : AppCompatActivity() {

    private lateinit var binding: PowerSaveModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectPowerSaveModeActivity(this)

        binding = PowerSaveModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
