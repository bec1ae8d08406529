package de.solvaren.solvaren.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityPermissionBinding
import app.binding.AllSetBinding
import app.binding.BatteryOptimizationBinding
import app.binding.BlePermissionBinding
import app.binding.CrashReportsBinding
import app.binding.LocationPermissionBinding
import app.binding.LocationSettingsBinding
import app.binding.NotificationPermissionBinding
import app.binding.OnboardingBinding
import app.binding.PowerSaveModeOnboardingBinding
import app.binding.WelcomeOnboardingBinding
import com.google.android.material.tabs.TabLayoutMediator
import de.solvaren.solvaren.ui.home.HomeActivity
import di.AppComponentHolder
import javax.inject.Inject
import no.toi.spor.R
import onboarding.OnboardingStep
import onboarding.OnboardingViewModel
import session.Session

class OnboardingActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var session: Session

    private lateinit var binding: OnboardingBinding

    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(OnboardingViewModel::class.java)
    }

    private val adapter = PageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectOnboardingActivity(this)

        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pages change only through the view model's buttons, not by swiping or by the dots.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ -> tab.view.isClickable = false }.attach()

        viewModel.selectedPage.observe(this) { page ->
            binding.viewPager.setCurrentItem(page.coerceAtMost(viewModel.pages.lastIndex), false)
            adapter.notifyDataSetChanged()
        }
        viewModel.finished.observe(this) { finished ->
            if (finished) {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Permissions and settings may have changed elsewhere: the button texts follow them.
        adapter.notifyDataSetChanged()
    }

    /** The page of a step: its binding's root, and what sets its texts and buttons. */
    private fun page(step: OnboardingStep, inflater: LayoutInflater, parent: ViewGroup): Pair<View, () -> Unit> {
        return when (step) {
            OnboardingStep.LocationStep -> LocationPermissionBinding.inflate(inflater, parent, false).run {
                root to { buttons(locationPermissionButton, viewModel.locationButtonText(), skipLocationPermissionButton) { viewModel.onLocationPermissionNext(this@OnboardingActivity) } }
            }
            OnboardingStep.MotionStep -> ActivityPermissionBinding.inflate(inflater, parent, false).run {
                root to { buttons(activityPermissionButton, viewModel.activityRecognitionStepText(), skipActivityPermissionButton) { viewModel.onActivityRecognitionNext(this@OnboardingActivity) } }
            }
            OnboardingStep.NotificationStep -> NotificationPermissionBinding.inflate(inflater, parent, false).run {
                root to { buttons(notificationPermissionButton, viewModel.notificationButtonText(), skipNotificationPermissionButton) { viewModel.onNotificationNext(this@OnboardingActivity) } }
            }
            OnboardingStep.ActivityRecognitionStep -> CrashReportsBinding.inflate(inflater, parent, false).run {
                root to {
                    buttons(enableCrashReportsButton, R.string.onboarding_enable, skipCrashReportButton) {
                        session.setBoolean(R.string.pref_terms_accepted, true)
                        viewModel.advancePage()
                    }
                }
            }
            OnboardingStep.BackgroundLocationStep -> LocationSettingsBinding.inflate(inflater, parent, false).run {
                root to { buttons(locationSettingsButton, viewModel.locationServicesButtonText(), skipLocationSettingsButton) { viewModel.onLocationServicesNext(this@OnboardingActivity) } }
            }
            OnboardingStep.BluetoothStep -> BlePermissionBinding.inflate(inflater, parent, false).run {
                root to { buttons(blePermissionButton, viewModel.bluetoothStepText(), skipBlePermissionButton) { viewModel.onBluetoothNext(this@OnboardingActivity) } }
            }
            OnboardingStep.BatteryStep -> BatteryOptimizationBinding.inflate(inflater, parent, false).run {
                root to {
                    buttons(batteryOptimizationButton, viewModel.batteryStepText(), skipBatteryOptimizationButton) {
                        viewModel.onBatteryNext(this@OnboardingActivity, binding.root)
                    }
                    batteryOptimizationContentFooter.setText(R.string.onboarding_faq)
                    batteryOptimizationContentFooter.setOnClickListener { viewModel.openFaq(this@OnboardingActivity) }
                }
            }
            OnboardingStep.PowerSaveStep -> PowerSaveModeOnboardingBinding.inflate(inflater, parent, false).run {
                root to { buttons(powerSaveModeButton, viewModel.powerSaveStepText(), skipPowerSaveModeButton) { viewModel.onPowerSaveNext(this@OnboardingActivity) } }
            }
            OnboardingStep.BatteryOptimizationStep -> WelcomeOnboardingBinding.inflate(inflater, parent, false).run {
                root to { buttons(welcomeButton, R.string.onboarding_ok_understood, null) { viewModel.markSeen() } }
            }
            OnboardingStep.FinishStep -> AllSetBinding.inflate(inflater, parent, false).run {
                root to { buttons(allSetButton, R.string.onboarding_finish, null) { viewModel.finishOnboarding() } }
            }
        }
    }

    private fun buttons(next: Button, text: Int, skip: Button?, onNext: () -> Unit) {
        next.setText(text)
        next.setOnClickListener { onNext() }
        skip?.setText(R.string.onboarding_skip)
        skip?.setOnClickListener { viewModel.advancePage() }
    }

    private inner class PageHolder(val page: Pair<View, () -> Unit>) : RecyclerView.ViewHolder(page.first)

    /** One page for each of the view model's steps, in its order. */
    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {

        override fun getItemCount(): Int = viewModel.pages.size

        override fun getItemViewType(position: Int): Int = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
            PageHolder(page(viewModel.pages[viewType], LayoutInflater.from(parent.context), parent))

        override fun onBindViewHolder(holder: PageHolder, position: Int) = holder.page.second()
    }
}
