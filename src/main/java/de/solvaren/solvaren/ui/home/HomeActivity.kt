package de.solvaren.solvaren.ui.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.HomeBinding
import di.AppComponentHolder

class HomeActivity : AppCompatActivity() {

    private lateinit var binding: HomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectHomeActivity(this)

        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
