/*
 * Runs BeaconScanner with its real collaborators on an in-memory Room database. Time moves only by
 * idling the main looper, so scan rounds, delays and wake locks follow Robolectric's clock. Scan
 * results are fed straight into onScanResult, and started rounds are counted from the scanner's
 * log lines. One test covers a target sighting and the switch to the short active cycle; the other
 * covers empty rounds that lead to the long idle cycle.
 */
package beacon

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import androidx.room.Room
import de.solvaren.tracker.internal.persistence.database.Database
import debug.Debugger
import location.PermissionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPowerManager
import processing.EventProcessor
import time.TimeController
import timer.AsyncTimer
import wakeup.WakeUpModule
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BeaconScannerTest {

    private lateinit var application: Application
    private lateinit var database: Database
    private lateinit var scanner: BeaconScanner

    @Before
    fun setUp() {
        application = RuntimeEnvironment.getApplication()
        // BLUETOOTH_SCAN is granted so the scanner's permission check lets scanning start.
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        // Queries run on the calling thread, so events the scanner writes can be read as soon as
        // the looper has idled.
        database = Room.inMemoryDatabaseBuilder(application, Database::class.java)
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .build()
        val timeController = TimeController()
        // The wake-up module gets Robolectric's PowerManager, whose latest wake lock the test
        // inspects.
        val wakeUpModule = WakeUpModule(application.getSystemService(PowerManager::class.java)!!)
        scanner = BeaconScanner(
            application, EventProcessor(database), Debugger(), AsyncTimer(), PermissionManager(application),
            BeaconEventBuilder(timeController), wakeUpModule
        )
    }

    @After
    fun tearDown() {
        // Scanning stops before the database closes, so no later round writes to a closed
        // database.
        scanner.stopScanning()
        database.close()
    }

    @Test
    fun theTargetBeaconIsStoredWakesUpAndSwitchesToTheActiveCycle() {
        scanner.resumeScanning()
        // A target iBeacon result at -60 dBm arrives during the first round.
        scanner.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(TARGET_IBEACON, -60))
        // Idling 5 s lets that round finish, so its event is in the database.
        idle(5)

        val iBeacon = database.eventDao().beaconEvents().single()
        assertEquals("IBeacon", iBeacon.protocol)
        assertEquals("aea3e301-4bbc-4ecf-ad17-2573922a5f4f", iBeacon.uuid)
        assertEquals(7, iBeacon.major)
        assertEquals(300, iBeacon.minor)
        assertEquals(-60, iBeacon.rssi)
        // The sighting holds the wake lock for the 30 s active cycle.
        assertTrue(wakeLock().isHeld)

        // The target starts an Eddystone scan right away.
        scanner.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result(EDDYSTONE_EID, -70))
        idle(5)
        val eddystone = database.eventDao().beaconEvents().last()
        assertEquals("Eddystone", eddystone.protocol)
        assertEquals("0102030405060708", eddystone.eid)

        // The next round comes after the 30 s active cycle instead of the 60 s initial one.
        assertEquals(1, iBeaconScansStarted())
        // The first round ended at 5 s, so with the 30 s cycle the next starts at 35 s. There is
        // still one round at 34 s and a second one at 35 s.
        idle(24)
        assertEquals(1, iBeaconScansStarted())
        assertTrue(wakeLock().isHeld)
        idle(1)
        assertEquals(2, iBeaconScansStarted())
        // By 40 s, when the second round has run its 5 s, the wake lock is no longer held.
        idle(5)
        assertFalse(wakeLock().isHeld)
    }

    @Test
    fun roundsWithoutTheTargetSwitchToTheIdleCycle() {
        scanner.resumeScanning()
        // Rounds start at 0, 60, 120 and 180 s; the fourth empty round, flushed at 185 s, switches
        // to the 5-minute cycle.
        idle(184)
        assertEquals(4, iBeaconScansStarted())
        // After the flush at 185 s the next round waits 300 s: there is none yet at 484 s, and the
        // fifth starts at 485 s.
        idle(300)
        assertEquals(4, iBeaconScansStarted())
        idle(1)
        assertEquals(5, iBeaconScansStarted())
        // The empty rounds store no events and leave no wake lock held.
        assertEquals(0, database.eventDao().beaconEvents().size)
        assertFalse(wakeLock().isHeld)
    }

    /**
     * The most recently created wake lock; in these tests the scanner is the only code that takes
     * one.
     */
    private fun wakeLock() = ShadowPowerManager.getLatestWakeLock()

    /**
     * Runs every main-looper task that falls due within the given seconds, advancing the clock by
     * that much.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Counts the log lines under the scanner's tag that mark a started iBeacon round.
     */
    private fun iBeaconScansStarted() = ShadowLog.getLogsForTag("SolvaRen/BEACON").count { it.msg == "Ble iBeacon scan started" }

    /**
     * Wraps raw advertisement bytes in a ScanResult from a fixed device address, with the given
     * signal strength and timestamp 0.
     */
    private fun result(record: ByteArray, rssi: Int): ScanResult {
        val adapter = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        return ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(record), rssi, 0L)
    }

    private companion object {
        /** Flags, then Apple manufacturer data: iBeacon type and length, the target uuid, major 7, minor 300, tx power. */
        val TARGET_IBEACON = bytes(
            0x02, 0x01, 0x06,
            0x1A, 0xFF, 0x4C, 0x00, 0x02, 0x15,
            0xAE, 0xA3, 0xE3, 0x01, 0x4B, 0xBC, 0x4E, 0xCF, 0xAD, 0x17, 0x25, 0x73, 0x92, 0x2A, 0x5F, 0x4F,
            0x00, 0x07, 0x01, 0x2C, 0xC5
        )

        /** Flags, the Eddystone service uuid 0xFEAA, and its EID frame: type 0x30, tx power, 8-byte id. */
        val EDDYSTONE_EID = bytes(
            0x02, 0x01, 0x06,
            0x03, 0x03, 0xAA, 0xFE,
            0x0D, 0x16, 0xAA, 0xFE, 0x30, 0xEE, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08
        )

        /**
         * Ints keep the tables readable. toByte keeps the low 8 bits, so values above 0x7F become
         * negative bytes.
         */
        fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }
    }
}
