package de.solvaren.solvaren.ui.info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.InfoBinding
import app.device.WebBrowserManager
import de.solvaren.solvaren.ui.accountdeletion.AccountDeletionActivity
import di.AppComponentHolder
import info.InfoStatusViewModel
import javax.inject.Inject
import no.toi.spor.R
import status.StatusItem
import util.setUpAppBar

class InfoActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var webBrowserManager: WebBrowserManager

    private lateinit var binding: InfoBinding

    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(InfoStatusViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectInfoActivity(this)

        binding = InfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpAppBar(binding.titleAppbarLayout, R.string.settings_info)
        with(binding.infoStatusLayout.preferenceRecyclerView) {
            layoutManager = LinearLayoutManager(this@InfoActivity)
            isVisible = viewModel.hasBuildSupport
        }
        with(binding) {
            listOf(
                infoImprintLayout.homePageLink to R.string.uri_path_home,
                infoImprintLayout.infoImprint to R.string.uri_path_imprint,
                infoLegalLayout.licensesLink to R.string.uri_path_licenses,
                infoLegalLayout.privacyLink to R.string.uri_path_privacy,
                infoLegalLayout.termsLink to R.string.uri_path_terms,
            ).forEach { (link, path) -> link.setOnClickListener { webBrowserManager.openPath(this@InfoActivity, path) } }
            infoDeleteAccountLayout.accountDeletionButton.setOnClickListener {
                startActivity(Intent(this@InfoActivity, AccountDeletionActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The items are read anew, as the permissions may have changed meanwhile.
        binding.infoStatusLayout.preferenceRecyclerView.adapter = StatusAdapter(viewModel.statusItems)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /** The status list: a row with the title and the value of each item. */
    private class StatusAdapter(private val items: List<StatusItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(android.R.id.text1)!!.setText(items[position].title)
            holder.itemView.findViewById<TextView>(android.R.id.text2)!!.text = items[position].value
        }

        override fun getItemCount() = items.size
    }
}
