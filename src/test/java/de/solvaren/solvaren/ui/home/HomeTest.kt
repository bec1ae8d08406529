/*
 * Checks the home screen after a signed-in start with onboarding marked done. It covers the bottom
 * navigation's tabs and their fragments, the settings menu, the collapsed sheet's position against
 * the navigation bar, the storyline badge, and back handling in the survey web view. The home
 * getter casts whatever activity the driver shows, so it is only valid while home is in front. The
 * shown getter reads the fragment currently in the content container.
 */
package de.solvaren.solvaren.ui.home

import android.view.View
import android.webkit.WebView
import app.storyline.StorylineFragment
import app.tracker.injection.StatisticsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import community.CommunityFragment
import de.solvaren.solvaren.ui.settings.SettingsActivity
import no.toi.spor.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.Session
import start.ApiServer
import start.AppDriver
import survey.SurveyFragment

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private lateinit var driver: AppDriver

    private val home get() = driver.activity as HomeActivity

    private val shown get() = home.supportFragmentManager.findFragmentById(R.id.content)

    @Before
    fun signIn() {
        val session = Session(RuntimeEnvironment.getApplication())
        // Without this flag, signing in would lead to onboarding instead of home.
        session.setBoolean(R.string.pref_onboarding_finished, true)
        driver = AppDriver().launch().signIn("anna@example.org", "anna-secret")
    }

    @Test
    fun eachTabShowsItsScreenAndTheSettingsItemOpensSettings() {
        // The storyline tab is what home shows first.
        assertTrue(shown is StorylineFragment)
        listOf(
            "navigation_statistics" to StatisticsFragment::class.java,
            "navigation_community" to CommunityFragment::class.java,
            "navigation_survey" to SurveyFragment::class.java,
            "navigation_storyline" to StorylineFragment::class.java,
        ).forEach { (item, screen) ->
            driver.menu(item)
            // The item id is the failure message, naming the tab whose screen was wrong.
            assertTrue(item, screen.isInstance(shown))
        }

        driver.menu("menu_settings")
        assertTrue(driver.activity is SettingsActivity)
    }

    @Test
    fun theCollapsedSheetsPeekRowLiesWholeAboveTheBottomNavigation() {
        val peek = home.findViewById<View>(R.id.peek_container)!!
        // getLocationInWindow fills x then y, so index 1 is the top edge.
        val navigationTop = IntArray(2).also { home.findViewById<View>(R.id.bottom_navigation)!!.getLocationInWindow(it) }[1]
        val peekTop = IntArray(2).also { peek.getLocationInWindow(it) }[1]
        // The peek row's bottom edge must meet the navigation's top exactly, with no gap and no
        // overlap.
        assertEquals(navigationTop, peekTop + peek.height)
    }

    @Test
    fun theBadgeFollowsTheStorylinesCount() {
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        val badge = navigation.getBadge(R.id.navigation_storyline)!!
        // The stand-in's seed has one past day left unconfirmed.
        assertTrue(badge.isVisible)
        assertEquals(1, badge.number)

        // showCount sets the number directly, and a count of 0 hides the badge instead of showing
        // 0.
        home.showCount(5)
        assertEquals(5, badge.number)
        home.showCount(0)
        assertFalse(badge.isVisible)
    }

    @Test
    fun backGoesToTheSurveysPreviousPageBeforeItLeaves() {
        driver.menu("navigation_survey")
        // Kept in a local because after the last back the driver may no longer show this activity,
        // and home would then read another one.
        val activity = home
        val webView = shadowOf(activity.findViewById<WebView>(R.id.web_view)!!)
        // The shadow decides what canGoBack reports, so the test picks which branch back takes.
        webView.setCanGoBack(true)

        driver.back()
        assertFalse(activity.isFinishing)
        // While the page can go back, back steps the web view back once and keeps the activity
        // open.
        assertEquals(1, webView.goBackInvocations)

        webView.setCanGoBack(false)
        driver.back()
        // With no page left, back finishes home.
        assertTrue(activity.isFinishing)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = ApiServer.restart()

        @JvmStatic
        @AfterClass
        fun stopServer() = ApiServer.stop()
    }
}
