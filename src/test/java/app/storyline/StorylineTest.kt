/*
 * Runs the Storyline tab end to end. Before each test the ApiServer is restarted, onboarding is
 * marked finished, the stored token is cleared and the user signs in through AppDriver. Views are
 * then clicked by their resource ids. Results are checked both on screen through visibleTexts and
 * on the server, by reading the day's storyline back with Gson through stories(). Row positions
 * follow the server's order of the day, so 1 is the walk, 2 the bus ride, 4 the gap and 5 the
 * bicycle ride.
 */
package app.storyline

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import app.gap.UserGapDialog
import com.google.gson.Gson
import de.solvaren.solvaren.network.models.storyline.Story
import de.solvaren.solvaren.network.models.storyline.StorylineResponse
import no.toi.spor.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.Session
import start.ApiServer
import start.AppDriver
import java.time.LocalDate

/**
 * The Storyline tab against the API stand-in, whose seed gives the first user today: a stay at
 * home, a walk, bus 31 from Torshov to Jernbanetorget, a stay at work, a gap, a bicycle ride and
 * a stay at home; a confirmed day yesterday and an unconfirmed one three days ago.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StorylineTest {

    /**
     * Replaced on every sign-in, so a test that signs in again drives the new session from then
     * on.
     */
    private lateinit var driver: AppDriver

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Restarted before every test so that each one talks to a freshly started server.
        ApiServer.restart()
        signIn("anna@example.org", "anna-secret")
    }

    private fun signIn(email: String, password: String) {
        // Marking onboarding finished and clearing the access token before launch sets up the
        // stored state that AppDriver's sign-in starts from.
        Session(app).setBoolean(R.string.pref_onboarding_finished, true)
        Session(app).accessTokenResponse = null
        driver = AppDriver().launch().signIn(email, password)
    }

    /** The stories the stand-in keeps for the day [daysAgo] days before today. */
    private fun stories(daysAgo: Long = 0): List<Story> =
        Gson().fromJson(ApiServer.get("storyline/${LocalDate.now().minusDays(daysAgo)}"), StorylineResponse::class.java)
            .storyline.stories

    /**
     * Opens the peek panel, then taps the row at the given position, counted from 0 in the day's
     * order.
     */
    private fun openStory(position: Int) = driver.click("peek_storyline_layout").clickRow("recycler_view", position)

    @Test
    fun theDayShowsItsStoriesAndPreviousAndNextChangeTheDay() {
        // On start the tab shows today, whose rows include the bus ride's times, length and both
        // stops, as well as the gap's "Nothing recorded" row.
        val texts = driver.visibleTexts()
        assertTrue(texts.containsAll(listOf("Walk", "Bus", "08:00 – 08:14", "3.5 km", "Torshov", "Jernbanetorget", "Nothing recorded")))

        // One step back shows yesterday, which has a Shopping row, and one step forward returns to
        // today.
        assertTrue(driver.click("peek_previous").visibleTexts().contains("Shopping"))
        assertTrue(driver.click("peek_next").visibleTexts().contains("Jernbanetorget"))
    }

    @Test
    fun openingAStoryOfAPastDayConfirmsItAndTheButtonConfirmsTheDay() {
        // Two steps back reach the unconfirmed day three days ago.
        driver.click("peek_previous").click("peek_previous")
        openStory(1)
        // Opening the story at position 1 confirms only that story, and the one before it stays
        // unconfirmed.
        assertEquals(listOf(false, true), stories(3).take(2).map { it.confirmed })

        // back() closes the story. The floating button asks before confirming, and its positive
        // button marks every story of that day confirmed on the server.
        driver.back().click("confirm_fab").clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(stories(3).all { it.confirmed })
    }

    @Test
    fun editingTheBusRideSendsItsLineNumberAndMisdetectedStation() {
        openStory(2).click("edit_button_container")
        // The title keeps its size in sp on a screen of two pixels per dp.
        val title = driver.dialog()!!.findViewById<android.widget.TextView>(R.id.edit_transport_title)!!
        // Both sides are in pixels: getDimension converts the resource, and TextView.textSize is
        // also reported in pixels.
        assertEquals(app.resources.getDimension(R.dimen.dialog_title_font_size), title.textSize)
        // The line number 32 and the false start station are sent together when the dialog's
        // positive button is pressed.
        driver.type("pt_line_input", "32").click("start_station_false").clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        // Index 2 of the server's list is the bus ride, read back after the save.
        val bus = stories()[2]
        assertEquals("32", bus.lineNumber)
        assertEquals(true, bus.startStation?.misdetected)
        // Reopening the edit dialog shows the stored number in the input, which visibleTexts lists
        // under its id in brackets.
        assertTrue(driver.click("edit_button_container").visibleTexts().contains("[pt_line_input] 32"))
    }

    @Test
    fun aModePickedForATrackIsStored() {
        // Row 3 of the mode picker is expected to be Car, so reordering that list changes which
        // mode this test stores.
        openStory(1).click("edit_button_container").clickRow("select_dialog_listview", 3)

        assertEquals("Mode::Car", stories()[1].mode)
    }

    @Test
    fun aPurposePickedForAStayIsStored() {
        // Row 2 of the purpose picker is expected to be School.
        openStory(3).click("edit_button_container").clickRow("select_dialog_listview", 2)

        assertEquals("Purpose::School", stories()[3].purpose)
    }

    @Test
    fun aGapGetsAUserEntryThatCanBeChangedAndRemoved() {
        // Gives the gap at position 4 a user entry from 16:40 to 17:00 by the mode in row 1. Each
        // positive button closes a time picker, and the last one saves.
        openStory(4).click("edit_button_container")
            .click("user_gap_annotation_departure_time_layout").setTime(16, 40).clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            .click("user_gap_annotation_arrival_time_layout").setTime(17, 0).clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            .click("user_gap_annotation_mode_of_transport_layout").clickRow("select_dialog_listview", 1)
            .clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        val entry = stories().single { it.isUserGap }
        assertEquals("Mode::Bicycle", entry.mode)
        assertTrue(entry.startedAt.contains("T16:40") && entry.finishedAt.contains("T17:00"))

        // The new entry has its own row at position 5 and is changed there to end at 16:55. The
        // first positive button closes the picker and the second saves.
        driver.clickRow("recycler_view", 5).click("edit_button_container")
            .click("user_gap_annotation_arrival_time_layout").setTime(16, 55).clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            .clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(stories().single { it.isUserGap }.finishedAt.contains("T16:55"))

        // The changed entry stays open.
        driver.click("remove_button_container").clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(stories().none { it.isUserGap })
    }

    @Test
    fun aRemovedStoryLeavesTheDay() {
        openStory(1).click("remove_button_container").clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        // Removal is checked twice: on the server and among the visible rows.
        assertFalse(stories().any { it.mode == "Mode::Walk" })
        assertFalse(driver.visibleTexts().contains("Walk"))
    }

    @Test
    fun aMergedStoryJoinsTheOneBefore() {
        // Merging the bicycle ride into the story before it leaves no bicycle story on the server.
        openStory(5).click("merge_button_container").clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        assertNull(stories().firstOrNull { it.mode == "Mode::Bicycle" })
    }

    @Test
    fun theRouteDialogShowsTheStorysTimesAndLength() {
        openStory(5).click("feedback_button_container")

        // Only the dialog's texts are compared: everything before the [dialog] marker and the last
        // entry are dropped. 17:05 to 17:20 gives the 15 min shown.
        assertEquals(listOf("[dialog]", "Route", "17:05 – 17:20", "15 min", "3.5 km"), driver.visibleTexts().dropWhile { it != "[dialog]" }.dropLast(1))
    }

    @Test
    fun theLegacyUserEntryDialogSavesThroughTheStoryline() {
        // Gets the same StorylineViewModel the tab uses, through the fragment's own factory, so
        // the dialog receives the storyline as it is shown.
        val fragment = (driver.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.content) as StorylineFragment
        val storyline = ViewModelProvider(fragment, fragment.viewModelFactory)[StorylineViewModel::class.java].storylineLive.value!!
        val gap = storyline.stories.first { it.isGap }
        // The dialog is opened directly with the deprecated target-fragment link, so its result
        // goes to StorylineFragment under request code 100.
        val dialog = UserGapDialog.newInstance(gap.toLabel(app, storyline), gap, storyline)
        @Suppress("DEPRECATION")
        dialog.setTargetFragment(fragment, 100)
        dialog.show(fragment.parentFragmentManager, "dialogTag")
        // Runs the show transaction at once, so the dialog's views exist before the driver types
        // into them.
        fragment.parentFragmentManager.executePendingTransactions()

        driver.type("user_gap_annotation_start_station", "Storo").type("user_gap_annotation_end_station", "Nydalen")
            .click("user_gap_annotation_radio_button_reason_2")
            .click("user_gap_annotation_departure_time_layout").setTime(16, 35).clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            .click("user_gap_annotation_arrival_time_layout").setTime(16, 50).clickDialogButton(DialogInterface.BUTTON_POSITIVE)
            .click("user_gap_annotation_mode_of_transport_layout").clickRow("select_dialog_listview", 4)
            .clickDialogButton(DialogInterface.BUTTON_POSITIVE)

        val entry = stories().single { it.isUserGap }
        // The second reason radio button is stored as the number 2, and mode row 4 as Mode::Bus.
        assertEquals(listOf("Mode::Bus", "Storo", "Nydalen", 2), listOf(entry.mode, entry.startStationName, entry.endStationName, entry.reason))
    }

    @Test
    fun aFailedChangeShowsTheErrorAsASnackbar() {
        openStory(1).click("edit_button_container")
        // The server stops only once the edit dialog is open, so it is the mode change that fails,
        // not the opening.
        ApiServer.stop()
        driver.clickRow("select_dialog_listview", 3)

        // The failed request reaches the user as the network error text.
        assertTrue(driver.visibleTexts().contains(app.getString(R.string.error_network)))
    }

    @Test
    fun aUserWithoutStoriesSeesTheEmptyDayText() {
        // Signs in again as a user without stories, so today has nothing to show.
        signIn("ben@example.org", "ben-secret")

        assertTrue(driver.visibleTexts().contains(app.getString(R.string.storyline_screen_empty_content_today)))
    }

    companion object {
        /**
         * Stops the server once, after every test of the class has run.
         */
        @JvmStatic
        @AfterClass
        fun stopServer() = ApiServer.stop()
    }
}
