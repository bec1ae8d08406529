/*
 * Swaps the fragment in the content container for whichever bottom-navigation item is chosen, and
 * acts as the callback target of the hosted screens. Settings requests from all three listener
 * interfaces open SettingsActivity. Date labels from the range picker go to the fragment currently
 * shown, if it listens for them. Back first lets the shown fragment undo its own story navigation
 * or close the storyline's bottom sheet, and only then leaves the activity.
 */
package de.solvaren.solvaren.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.HomeBinding
import app.storyline.StorylineFragment
import app.tracker.injection.StatisticsFragment
import community.CommunityFragment
import de.solvaren.solvaren.ui.settings.SettingsActivity
import di.AppComponentHolder
import javax.inject.Inject
import navigation.StoryActionListener
import no.toi.spor.R
import session.Session
import statistics.DateRangePickerFragment
import statistics.OnDateLabelListener
import survey.SurveyFragment

/** Hosts the Storyline, Statistics, Community and Survey screens behind the bottom navigation. */
class HomeActivity : AppCompatActivity(), StorylineFragment.StorylineListener, StatisticsFragment.SettingsListener,
    CommunityFragment.SettingsListener, SurveyFragment.SurveyFragmentListener, DateRangePickerFragment.DateSelectionListener {

    @Inject
    lateinit var session: Session

    private lateinit var binding: HomeBinding

    /**
     * The container is read on every access, so it always reflects the last committed replacement.
     */
    private val shownFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectHomeActivity(this)

        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            show(item.itemId)
            true
        }
        // On recreation the fragment manager restores the shown fragment, so only a fresh start
        // adds the storyline.
        if (savedInstanceState == null) show(R.id.navigation_storyline)
        // The badge starts from the stored count; later updates arrive through showCount.
        showCount(session.getInt(R.string.pref_unconfirmed_days_count, 0))
    }

    private fun show(itemId: Int) {
        // Any id not listed falls back to the storyline.
        val fragment = when (itemId) {
            R.id.navigation_statistics -> StatisticsFragment()
            R.id.navigation_community -> CommunityFragment()
            R.id.navigation_survey -> SurveyFragment()
            else -> StorylineFragment()
        }
        // commitNow applies synchronously, so shownFragment sees the new fragment at once. Each
        // selection builds a new fragment, even for the item already shown.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commitNow()
    }

    override fun onBackPressed() {
        val fragment = shownFragment
        when {
            // Navigation back inside the stories takes precedence over closing the storyline's
            // sheet.
            fragment is StoryActionListener && fragment.canNavigateBack() -> fragment.goBack()
            fragment is StorylineFragment && fragment.bottomSheetState.isSheetExpanded() -> fragment.onBackPressed()
            else -> super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun openSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    override fun showCount(count: Int) {
        val badge = binding.bottomNavigation.getOrCreateBadge(R.id.navigation_storyline)
        badge.number = count
        // A count of zero hides the badge instead of showing 0.
        badge.isVisible = count > 0
    }

    override fun onSettingsClick() = openSettings()

    override fun onSettingsClicked() = openSettings()

    override fun onSettingsRequested() = openSettings()

    override fun showNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun hideNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * Ignored when the shown fragment does not implement OnDateLabelListener.
     */
    override fun onDateSelected(date: String) {
        (shownFragment as? OnDateLabelListener)?.onDateLabel(date)
    }
}
