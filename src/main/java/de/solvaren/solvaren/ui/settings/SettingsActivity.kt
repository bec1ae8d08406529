package de.solvaren.solvaren.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsBinding
import app.device.BuildInfo
import app.device.TrackerManager
import app.device.WebBrowserManager
import di.AppComponentHolder
import javax.inject.Inject

class SettingsActivity : AppCompatActivity() {

    @Inject
    lateinit var buildInfo: BuildInfo

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var webBrowserManager: WebBrowserManager

    private lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectSettingsActivity(this)

        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
