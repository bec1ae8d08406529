package de.solvaren.solvaren.ui.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.OnboardingBinding
import di.AppComponentHolder

class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: OnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectOnboardingActivity(this)

        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
