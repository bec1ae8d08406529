/*
 * Checks the permission requests of onboarding against the manifest and what granting them does.
 * It also checks that the Bluetooth state the storyline screen holds follows the adapter's
 * broadcasts. Each test signs in against the local API server, which runs for the whole class. The
 * driver lists visible texts as "(view id) label", and the permission tests skip pages by clicking
 * the last entry's id.
 */
package permission

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import app.storyline.StorylineFragment
import de.solvaren.solvaren.ui.home.HomeActivity
import no.toi.spor.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.Session
import start.ApiServer
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
class PermissionSettingsManagerTest {

    @Test
    fun theBluetoothPermissionsAskedForAreDeclaredForThisSdkAndGrantingThemMovesOn() {
        val app = RuntimeEnvironment.getApplication()
        val driver = AppDriver().launch().signIn("anna@example.org", "anna-secret")
        // Four skips pass the location, activity, notification and location settings pages to
        // reach Bluetooth.
        repeat(4) { driver.click(driver.visibleTexts().last().substringAfter('(').substringBefore(')')) }

        driver.click("ble_permission_button")

        // Robolectric records the last request an activity made; as a set, its order does not
        // matter.
        val asked = shadowOf(driver.activity).lastRequestedPermission.requestedPermissions.toSet()
        assertEquals(
            setOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
            asked
        )
        // The system grants only what the manifest declares for the SDK the app runs on.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // The system never grants an undeclared permission, so every permission asked for must be
        // declared.
        assertTrue(declared.toList().containsAll(asked))
        driver.grant(*asked.toTypedArray())
        // Granting all four moves on to the battery page.
        assertEquals("(battery_optimization_button) Open battery settings", driver.visibleTexts().first())
    }

    @Test
    fun theLocationStepAsksForCoarseWithFineAndGrantingBothRoundsMovesOn() {
        val driver = AppDriver().launch().signIn("anna@example.org", "anna-secret").click("location_permission_button")

        // Android 12 and later ignore a request for fine location without coarse.
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            shadowOf(driver.activity).lastRequestedPermission.requestedPermissions.toList())
        // The first round grants coarse and fine; background location is asked in a second
        // request.
        driver.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        driver.grant(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // With both rounds done, onboarding goes on to the activity page.
        assertEquals("(activity_permission_button) Enable", driver.visibleTexts().first())
    }

    @Test
    fun theBluetoothStateFollowsTheAdaptersBroadcasts() {
        val app = RuntimeEnvironment.getApplication()
        // With onboarding finished, sign-in lands on home with the storyline fragment in the
        // content container.
        Session(app).setBoolean(R.string.pref_onboarding_finished, true)
        val home = AppDriver().launch().signIn("anna@example.org", "anna-secret").activity as HomeActivity
        val state = (home.supportFragmentManager.findFragmentById(R.id.content) as StorylineFragment).bleManager.bluetoothEnabledState

        listOf(BluetoothAdapter.STATE_OFF to false, BluetoothAdapter.STATE_ON to true).forEach { (adapterState, enabled) ->
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, adapterState))
            // Runs the receiver's work queued on the main looper before the state is read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(enabled, state.value)
        }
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
