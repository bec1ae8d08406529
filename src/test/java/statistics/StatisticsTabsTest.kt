/*
 * Checks the statistics tabs end to end. Each test restarts ApiServer, signs a user in through
 * AppDriver and opens a bottom-navigation tab. It then compares the visible texts with figures it
 * computes from the server's own answers, which it reads through ApiServer.get with the signed-in
 * user's token. The server process is stopped once, after the whole class. The last test skips the
 * UI and calls StatisticsRepository directly.
 */
package statistics

import android.webkit.WebView
import api.ApiResult
import com.google.gson.Gson
import de.solvaren.solvaren.network.models.statistics.CommunityStatistics
import de.solvaren.solvaren.network.models.statistics.Statistic
import de.solvaren.solvaren.network.models.statistics.StatisticEntity
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import kotlinx.coroutines.runBlocking
import no.toi.spor.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.StatisticsRepository
import session.Session
import start.ApiServer
import start.AppDriver
import java.io.File
import java.net.URL
import java.time.DayOfWeek
import java.time.LocalDate

/** The Statistics, Community and Survey tabs against the API stand-in's seeded stories. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StatisticsTabsTest {

    /**
     * Replaced on every signIn call, so after a second sign-in the test drives the new app run and
     * not the old one.
     */
    private lateinit var driver: AppDriver

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() = signIn("anna@example.org", "anna-secret")

    private fun signIn(email: String, password: String) {
        // Restarting the server before every test gives each test the state of the data file, so a
        // change one test makes, such as the mode set in the summary test, does not reach the
        // next. Because the server's output is redirected to target/api-server.log, each restart
        // also starts that log anew.
        ApiServer.restart()
        // Set before launch, so the app reads this flag from its first screen onward.
        Session(app).setBoolean(R.string.pref_onboarding_finished, true)
        driver = AppDriver().launch().signIn(email, password)
    }

    /**
     * with(DayOfWeek.MONDAY) moves to the Monday of the current Monday-to-Sunday week. A Sunday
     * gives the Monday six days earlier, and weeksBack 1 gives the Monday one week before that.
     */
    private fun monday(weeksBack: Long): LocalDate = LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(weeksBack)

    /** What the summary must show for the week: the number of its tracks and their kilometres. */
    private fun expectedSummary(weeksBack: Long): List<String> {
        // Asks for one storyline per day, Monday through Sunday, and keeps only the stories that
        // are tracks.
        val tracks = (0L..6L).flatMap { day ->
            Gson().fromJson(ApiServer.get("storyline/${monday(weeksBack).plusDays(day)}"), StorylineResponse::class.java)
                .storyline.stories.filter { it.isTrack }
        }
        // The track lengths are summed, divided by 1000 and formatted with one decimal: lengths
        // 2500.0 and 1200.0 sum to 3700.0, which shows as "3.7".
        return listOf(tracks.size.toString(), "trips", String.format("%.1f", tracks.sumOf { it.length } / 1000), "km")
    }

    /**
     * Takes the four texts that directly follow the "Summary" heading, in the same order that
     * expectedSummary builds. The list is empty if no heading shows.
     */
    private fun shownSummary() = driver.visibleTexts().dropWhile { it != "Summary" }.drop(1).take(4)

    @Test
    fun theSummaryAddsUpTheWeeksTracksAndFollowsAChangedMode() {
        driver.menu("navigation_statistics")
        assertEquals(expectedSummary(0), shownSummary())

        // Picks the second-to-last row of the date list, which the test expects to be the previous
        // week, so the summary must then match weeksBack 1.
        driver.clickRow("date_recycler", -2)
        assertEquals(expectedSummary(1), shownSummary())

        // Changes the mode of the storyline's row 1 by opening its edit dialog and choosing that
        // list's fourth entry (index 3). The statistics tab must then show "Car" directly followed
        // by "3 trips".
        driver.menu("navigation_storyline").click("peek_storyline_layout").clickRow("recycler_view", 1)
            .click("edit_button_container").clickRow("select_dialog_listview", 3)
        driver.menu("navigation_statistics")
        assertEquals(listOf("Car", "3 trips"), driver.visibleTexts().dropWhile { it != "Car" }.take(2))
    }

    @Test
    fun communityShowsTheUserBesideTheCommunityAverage() {
        driver.menu("navigation_community")

        val range = "${monday(0)}/${monday(0).plusDays(6)}"
        // Asks the server for a statistic over the current week's Monday-to-Sunday range and
        // parses it into Statistic before wrapping it.
        fun entity(path: String) = StatisticEntity(app, Gson().fromJson(ApiServer.get("$path?range=$range"), Statistic::class.java))
        val expected = CommunityStatistics(entity("statistics"), entity("statistics/community"))
        val texts = driver.visibleTexts()
        // For CO2, kilometres and velocities, the user's value must be shown directly followed by
        // the community's. The velocities pair is turned into strings first so that all three can
        // be compared as texts.
        listOf(expected.co2Emissions(), expected.kilometers(), expected.velocities().let { (user, community) -> "$user" to "$community" })
            .forEach { (user, community) -> assertEquals(listOf(user, community), texts.dropWhile { it != user }.take(2)) }
    }

    @Test
    fun theSurveyPageLoadsAndWithoutASurveyTryAgainAsksAgain() {
        driver.menu("navigation_survey")
        val url = shadowOf(driver.activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertTrue(url.startsWith("http://127.0.0.1:8089/survey-pages/"))
        assertTrue(URL(url).readText().contains("<html>"))

        // The token is cleared before the second sign-in, which restarts the server and its log.
        // The count of 2 therefore counts only the second user's requests: the first survey
        // request and the one that "Try again" sends.
        Session(app).accessTokenResponse = null
        signIn("ben@example.org", "ben-secret")
        driver.menu("navigation_survey")
        assertTrue(driver.visibleTexts().contains(app.getString(R.string.error_empty_url)))
        driver.click("snackbar_action")
        assertEquals(2, File("target/api-server.log").readLines().count { "GET /survey " in it })
    }

    @Test
    fun aRangeTheServerCannotReadIsAFailure() {
        // "last week" is not in the start/end form used elsewhere in this file; the repository
        // must answer it with a Failure.
        val result = runBlocking { StatisticsRepository().fetchStatistics("last week") }

        assertTrue(result is ApiResult.Failure)
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopServer() = ApiServer.stop()
    }
}
