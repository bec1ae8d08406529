/*
 * Drives the sign-in screen against the local API server with a good password, a wrong one, no
 * server, the browser links, and sign-in or page links that start the app. Each test starts at the
 * sign-in form, reached from the chooser's login button. The helper fills both fields and presses
 * the same button again to submit. Results are read from the current activity, the visible texts,
 * the URLs handed to the browser and the stored Session.
 */
package de.solvaren.solvaren.ui.auth

import android.content.Intent
import android.net.Uri
import de.solvaren.solvaren.ui.home.HomeActivity
import de.solvaren.solvaren.ui.onboarding.OnboardingActivity
import no.toi.spor.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.Session
import start.ApiServer
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private lateinit var driver: AppDriver

    @Before
    fun openLoginForm() {
        driver = AppDriver().launch().click("login_button")
    }

    /**
     * Uses the same button id as the chooser, which in the form submits the typed credentials.
     */
    private fun signIn(email: String, password: String) =
        driver.type("email_edit", email).type("password_edit", password).click("login_button")

    @Test
    fun signingInOpensOnboardingAndKeepsTheEmail() {
        // Without the onboarding flag, a fresh sign-in goes to onboarding.
        signIn("anna@example.org", "anna-secret")

        assertTrue(driver.activity is OnboardingActivity)
        val session = Session(RuntimeEnvironment.getApplication())
        // Only a non-empty auth token passes; a missing response or token fails the check.
        assertTrue(session.accessTokenResponse?.auth?.isNotEmpty() == true)
        assertEquals("anna@example.org", session.getString(R.string.user_email, ""))

        // The next start skips the form: the signed-in user goes on at once.
        assertTrue(AppDriver().launch().activity is OnboardingActivity)
    }

    @Test
    fun aUserWhoFinishedOnboardingGoesHome() {
        // Set before signing in, the finished flag sends the user past onboarding to home.
        Session(RuntimeEnvironment.getApplication()).setBoolean(R.string.pref_onboarding_finished, true)
        signIn("ben@example.org", "ben-secret")

        assertTrue(driver.activity is HomeActivity)
    }

    @Test
    fun aWrongPasswordShowsTheServersTitleAndDetail() {
        signIn("anna@example.org", "wrong")

        assertTrue(driver.activity is AuthActivity)
        // Visible texts list a dialog after a "[dialog]" marker, so its title and message follow
        // at positions 1 and 2.
        val dialog = driver.visibleTexts().dropWhile { it != "[dialog]" }
        assertEquals("Sign-in failed", dialog[1])
        assertEquals("The e-mail address or the password is not right.", dialog[2])
        // A refused sign-in stores no token.
        assertNull(Session(RuntimeEnvironment.getApplication()).accessTokenResponse)
    }

    @Test
    fun withoutTheServerASnackbarTellsOfTheConnection() {
        // With no server, the request fails on the connection rather than with a server error.
        ApiServer.stop()
        try {
            signIn("anna@example.org", "anna-secret")

            val message = RuntimeEnvironment.getApplication().getString(R.string.error_network)
            assertTrue(driver.visibleTexts().contains(message))
            assertTrue(driver.activity is AuthActivity)
        } finally {
            // Restarts in finally so later tests in this class find the server even when an
            // assertion fails.
            ApiServer.restart()
        }
    }

    @Test
    fun registerAndPasswordResetOpenTheirPagesInTheBrowser() {
        driver.click("forgot_password_layout")
        // Back returns to the form between the two links, so both URLs are recorded in click
        // order.
        driver.back().click("register_button")

        assertEquals(
            listOf("http://127.0.0.1:8089/password-reset", "http://127.0.0.1:8089/register"),
            driver.openedUrls
        )
    }

    @Test
    fun aSignInLinkSignsInOnceAndAnOpenUrlExtraOpensItsPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/auth/login?token=ben-link-1"))
        assertTrue(AppDriver().launch(link).activity is OnboardingActivity)

        // Clearing the stored token makes the second launch rely on the same link again, which the
        // server now refuses as already used.
        Session(RuntimeEnvironment.getApplication()).accessTokenResponse = null
        val again = AppDriver().launch(link)
        assertTrue(again.activity is AuthActivity)
        assertTrue(again.visibleTexts().contains("This sign-in link has been used or is not valid."))

        // The extra names the page the sign-in screen should hand on.
        val push = Intent(RuntimeEnvironment.getApplication(), AuthActivity::class.java)
            .putExtra("openURL", "http://127.0.0.1:8089/news")
        val opened = AppDriver().launch(push)
        assertEquals(listOf("http://127.0.0.1:8089/news"), opened.openedUrls)
        // The sign-in screen closed itself once it handed the link on.
        assertTrue(opened.activities.isEmpty())
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = ApiServer.restart()

        @AfterClass
        @JvmStatic
        fun stopServer() = ApiServer.stop()
    }
}
