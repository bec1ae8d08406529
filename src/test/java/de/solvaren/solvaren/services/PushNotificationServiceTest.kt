/*
 * Runs the app's push handling through the test driver against the local API server and checks its
 * effects. It looks at which token uploads reach the server, what the session keeps, the
 * notification a message raises, and what tapping it opens. The server is started once for the
 * class and stopped after it. Before each test, WorkManager is rebuilt around the current
 * application so that work the app schedules runs there.
 */
package de.solvaren.solvaren.services

import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {

    @Before
    fun startWorkManagerWithThisApplication() {
        // Robolectric keeps WorkManager's singleton from an earlier test's application, where a
        // new process would start it with this one, as the app's component does.
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
        )
    }

    /**
     * Reads the whole server log file, so counts span every line written to it, not just this
     * test's.
     */
    private fun serverLog() = File("target/api-server.log").readLines()

    @Test
    fun aNewTokenIsUploadedOnceAndOnlyWhileSignedIn() {
        // This token arrives before anyone is signed in.
        val driver = AppDriver().launch().push("token", "token-signed-out")
        driver.signIn("anna@example.org", "anna-secret")

        // The same token twice in a row must lead to one upload only.
        driver.push("token", "token-1").push("token", "token-1")

        // One PUT in total shows that neither the signed-out token nor the repeated one was
        // uploaded, not even after sign-in.
        assertEquals(1, serverLog().count { "PUT /devices/token" in it })
        assertEquals(listOf("api: push token of anna@example.org is now 'token-1'"), serverLog().filter { "push token" in it })
        assertEquals("token-1", Session(RuntimeEnvironment.getApplication()).fcmToken)
    }

    @Test
    fun aMessageShowsItsNotificationWhichOpensItsLink() {
        // The payload is title, text and link, separated by "|".
        val driver = AppDriver().launch().push("push", "Survey|A new survey is open|http://127.0.0.1:8089/survey-pages/s1")
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
        val shown = notifications.activeNotifications.single().notification
        assertEquals("Survey", shown.extras.getString("android.title"))
        assertEquals("A new survey is open", shown.extras.getString("android.text"))

        // The "notification" event with "0" opens the shown notification's link and clears it from
        // the manager.
        driver.push("notification", "0")

        assertEquals(listOf("http://127.0.0.1:8089/survey-pages/s1"), driver.openedUrls)
        assertTrue(notifications.activeNotifications.isEmpty())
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
