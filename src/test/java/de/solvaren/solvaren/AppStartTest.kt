/*
 * Checks the application's state right after Robolectric creates it. It then launches the app
 * through AppDriver and expects the sign-in chooser, not a login form.
 */
package de.solvaren.solvaren

import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.solvaren.solvaren.ui.auth.AuthActivity
import no.toi.spor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theAppStartsAndTheLauncherShowsTheSignInChooser() {
        val application = RuntimeEnvironment.getApplication() as SolvaRenApplication
        // A non-empty app version and running tracking are checked before any screen is launched.
        assertFalse(application.buildManager.getAppVersion().isEmpty())
        assertFalse(application.trackerManager.isTrackingStopped())
        // No consent stored yet, so crash collection stays off.
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)

        val driver = AppDriver().launch()

        assertTrue(driver.activity is AuthActivity)
        val texts = driver.visibleTexts()
        // Each button is matched together with its id prefix, which checks both the text and the
        // view that shows it.
        assertTrue(texts.contains("(login_button) " + application.getString(R.string.auth_login)))
        assertTrue(texts.contains("(register_button) " + application.getString(R.string.auth_register)))
        // No email field is shown yet, so the chooser appears rather than the login form.
        assertEquals(0, texts.count { it.startsWith("[email_edit]") })
    }
}
