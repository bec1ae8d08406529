/*
 * Checks the settings screen and the screens it opens for a signed-in user who finished
 * onboarding. It covers the tracking switch and the home banner, crash report and Wi-Fi-only
 * consent, logout, account deletion accepted and refused, the info status rows, and the pages each
 * row opens. State that must outlast a start of the app is checked by running the application's
 * onCreate again and launching anew. The API server restarts before every test, so each test
 * begins with a server holding only its own sign-in; it stops once after the class.
 */
package de.solvaren.solvaren.ui.settings

import android.content.DialogInterface.BUTTON_POSITIVE
import androidx.appcompat.widget.SwitchCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.solvaren.solvaren.SolvaRenApplication
import de.solvaren.solvaren.ui.auth.AuthActivity
import de.solvaren.solvaren.ui.info.InfoActivity
import no.toi.spor.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.Session
import start.ApiServer
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * A getter, so each use reads the application Robolectric gives the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SolvaRenApplication

    private lateinit var driver: AppDriver

    @Before
    fun openSettings() {
        // A new server for each test; the refused-deletion test below restarts it once more on
        // purpose.
        ApiServer.restart()
        Session(app).setBoolean(R.string.pref_onboarding_finished, true)
        driver = AppDriver().launch().signIn("ben@example.org", "ben-secret")
            .menu("menu_settings")
    }

    /** A new start of the app: the application starts again, then its launcher. */
    private fun restartApp(): AppDriver {
        app.onCreate()
        return AppDriver().launch()
    }

    /**
     * Reads the switch from whatever activity the driver shows, so settings must be in front.
     */
    private fun isChecked(id: Int) = driver.activity.findViewById<SwitchCompat>(id)!!.isChecked

    @Test
    fun trackingOffShowsTheBannerAlsoAfterARestartAndOnRemovesIt() {
        val banner = app.getString(R.string.tracking_turned_off)
        // The settings screen names the signed-in account.
        assertTrue(driver.visibleTexts().contains("Signed in as ben@example.org"))
        // One click turns tracking off.
        driver.click("trackingOnSwitch")
        assertTrue(app.trackerManager.isTrackingStopped())
        // The banner text may be part of a longer text, hence the substring check.
        assertTrue(driver.menu("home").visibleTexts().any { banner in it })

        driver = restartApp()
        assertTrue(app.trackerManager.isTrackingStopped())
        assertTrue(driver.visibleTexts().any { banner in it })
        // Opening settings again shows the switch off, matching the stored state.
        assertFalse(driver.menu("menu_settings").let { isChecked(R.id.trackingOnSwitch) })
        driver.click("trackingOnSwitch").menu("home")
        assertFalse(app.trackerManager.isTrackingStopped())
        assertFalse(driver.visibleTexts().any { banner in it })
    }

    @Test
    fun theCrashReportConsentAppliesAtOnceAndAtTheNextStartAndWifiOnlyIsKept() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Both switches start off here, so one click turns each on.
        driver.click("crashReportsSwitch").click("wifiTransferOnlySwitch")
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled)

        // After a new start, the collection flag and both switch states come back from storage.
        driver = restartApp().menu("menu_settings")
        assertTrue(crashlytics.isCrashlyticsCollectionEnabled)
        assertTrue(isChecked(R.id.crashReportsSwitch))
        assertTrue(isChecked(R.id.wifiTransferOnlySwitch))
        driver.click("crashReportsSwitch")
        assertFalse(crashlytics.isCrashlyticsCollectionEnabled)
        restartApp()
        // Turning consent off also holds across a new start.
        assertFalse(crashlytics.isCrashlyticsCollectionEnabled)
    }

    @Test
    fun logoutReturnsToTheChooserUntilTheNextSignIn() {
        // A push token set beforehand shows that logout clears it.
        Session(app).fcmToken = "push-token"
        driver.click("logoutButton")

        assertTrue(driver.activity is AuthActivity)
        // The register button shows the chooser, not the sign-in form.
        assertTrue(driver.visibleTexts().contains("(register_button) " + app.getString(R.string.auth_register)))
        assertNull(Session(app).accessTokenResponse)
        assertEquals("", Session(app).fcmToken)
        // No sign-in is kept, so the next start opens the chooser again.
        assertTrue(restartApp().activity is AuthActivity)
    }

    @Test
    fun deletingTheAccountOpensTheChooserAndTheUserCannotSignInAgain() {
        // Opens info, asks for deletion and confirms the dialog.
        driver.click("info_layout").click("account_deletion_button").clickDialogButton(BUTTON_POSITIVE)

        assertTrue(driver.activity is AuthActivity)
        assertNull(Session(app).accessTokenResponse)
        driver.signIn("ben@example.org", "ben-secret")
        // The server has removed the account, so the same credentials now fail.
        assertTrue(driver.visibleTexts().contains("Sign-in failed"))
    }

    @Test
    fun aRefusedDeletionShowsTheServersErrorAndKeepsTheUser() {
        driver.click("info_layout").click("account_deletion_button")
        // A new server knows no token of this session.
        ApiServer.restart()
        // Confirming now sends the deletion with a token the server does not know.
        driver.clickDialogButton(BUTTON_POSITIVE)

        val dialog = driver.visibleTexts().dropWhile { it != "[dialog]" }
        // The texts after the "[dialog]" marker are the title and message of the server's error.
        assertEquals(listOf("Not signed in", "Please sign in again."), dialog.subList(1, 3))
        // Dismisses the error dialog; the info screen stays and the session keeps its token.
        driver.clickDialogButton(BUTTON_POSITIVE)
        assertTrue(driver.activity is InfoActivity)
        assertNotNull(Session(app).accessTokenResponse)
    }

    @Test
    fun infoListsTheAppsStatus() {
        // Fine and coarse location are granted; background location and the other permissions are
        // not.
        val texts = driver.grant("ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION").click("info_layout").visibleTexts()

        // The rows run from "App version" up to, not including, the home page link, each label
        // followed by its value.
        val rows = texts.subList(texts.indexOf("App version"), texts.indexOf("(homePageLink) Home page"))
        assertEquals(
            listOf(
                "App version", app.buildManager.getAppVersion(), "Tracker version", app.buildManager.getSdkVersion(),
                "Location services", "Enabled", "Location permission", "While in use", "Motion permission", "Denied",
                "Notifications", "Denied", "Last transmission", "Never", "Last transmitted location", "Never"
            ),
            rows
        )
    }

    @Test
    fun theRowsOpenTheirPagesAndScreens() {
        // Each click opens one page or intent that the driver records. The "home" menu item leaves
        // a sub-screen for settings so the next row can be clicked.
        driver.click("faq_layout").click("contact_support_layout")
            .click("battery_optimization_layout").click("battery_optimization_button").click("battery_optimization_faq_footer")
            .menu("home").click("power_save_mode_layout").click("power_save_mode_button").menu("home")
            .click("info_layout").click("infoImprint").click("privacy_link").click("terms_link")

        // Web pages are compared as paths on the API host, while system settings intents stay as
        // their string form.
        assertEquals(
            listOf(
                "faq", "contact", "Intent { act=android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS }", "faq",
                "Intent { act=android.settings.BATTERY_SAVER_SETTINGS }", "imprint", "privacy", "terms"
            ),
            driver.openedUrls.map { it.removePrefix("http://127.0.0.1:8089/") }
        )
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopServer() = ApiServer.stop()
    }
}
