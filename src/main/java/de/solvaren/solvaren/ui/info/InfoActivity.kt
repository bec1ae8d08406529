package de.solvaren.solvaren.ui.info

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.InfoBinding
import di.AppComponentHolder

class InfoActivity : AppCompatActivity() {

    private lateinit var binding: InfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectInfoActivity(this)

        binding = InfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
