/*
 * Walks the onboarding pages after a sign-in with no finished flag. It checks the buttons each
 * page shows, skipping through to home, resuming after a restart, granting a permission, and the
 * FAQ link. The driver lists visible texts as "(view id) label". The tests cut the id out of the
 * last entry, the skip button on every permission page, to click it.
 */
package de.solvaren.solvaren.ui.onboarding

import de.solvaren.solvaren.ui.home.HomeActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.ApiServer
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private lateinit var driver: AppDriver

    @Before
    fun signIn() {
        driver = AppDriver().launch().signIn("anna@example.org", "anna-secret")
    }

    @Test
    fun skippingShowsEachPageWithItsButtonsAndTheLastOpensHome() {
        // The seven pages in the order shown, each with its labels as the driver lists them.
        val pages = listOf(
            listOf("(location_permission_button) Enable", "(skip_location_permission_button) Skip"),
            listOf("(activity_permission_button) Enable", "(skip_activity_permission_button) Skip"),
            listOf("(notification_permission_button) Enable", "(skip_notification_permission_button) Skip"),
            // Location services are on, so the settings page only asks to go on.
            listOf("(location_settings_button) OK, understood", "(skip_location_settings_button) Skip"),
            listOf("(ble_permission_button) Enable", "(skip_ble_permission_button) Skip"),
            listOf(
                "(battery_optimization_button) Open battery settings",
                "(battery_optimization_content_footer) Questions? Read the FAQ",
                "(skip_battery_optimization_button) Skip"
            ),
            listOf("(power_save_mode_button) OK, understood", "(skip_power_save_mode_button) Skip"),
        )
        pages.forEach { texts ->
            assertEquals(texts, driver.visibleTexts())
            // The id lies between the parentheses, e.g. "skip_location_permission_button".
            driver.click(texts.last().substringAfter('(').substringBefore(')'))
        }
        assertEquals(listOf("(welcome_button) OK, understood"), driver.visibleTexts())
        driver.click("welcome_button")
        assertEquals(listOf("(all_set_button) Let's go"), driver.visibleTexts())
        driver.click("all_set_button")

        assertTrue(driver.activity is HomeActivity)
        // A fresh launch goes straight home, so the finished onboarding is stored.
        assertTrue(AppDriver().launch().activity is HomeActivity)
    }

    @Test
    fun aRestartResumesOnTheStoredPageAndAGrantMovesOn() {
        // Two pages are skipped, then the app restarts.
        driver.click("skip_location_permission_button").click("skip_activity_permission_button").restart()
        assertEquals("(notification_permission_button) Enable", driver.visibleTexts().first())

        // Granting the requested notification permission moves on without a skip.
        driver.click("notification_permission_button").grant("POST_NOTIFICATIONS")
        assertTrue(driver.activity is OnboardingActivity)
        assertEquals("(location_settings_button) OK, understood", driver.visibleTexts().first())
    }

    @Test
    fun theFaqOpensOnTheApiHost() {
        // Five skips reach the sixth page, the battery one. Its last entry is its skip button, so
        // the FAQ footer must be clicked by name.
        repeat(5) { driver.click(driver.visibleTexts().last().substringAfter('(').substringBefore(')')) }
        driver.click("battery_optimization_content_footer")

        assertEquals(listOf("http://127.0.0.1:8089/faq"), driver.openedUrls)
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
