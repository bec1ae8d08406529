/*
 * Robolectric tests of TrackerManager built from real collaborators: an in-memory Room database, a
 * shadowed accelerometer, a beacon scanner, and a location-mode monitor that shares one
 * LocationServiceReceiver with the manager. The tests observe the effects through shadows:
 * registered sensor listeners, registered mode receivers, active BLE scans, and the number of
 * "scan started" log lines. They cover a repeated start, a stop that a new instance still sees,
 * and turning Bluetooth or location off and on while timed scan rounds run on the main looper.
 */
package app.device

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import androidx.room.Room
import beacon.BeaconEventBuilder
import beacon.BeaconScanner
import de.solvaren.tracker.internal.persistence.database.Database
import debug.Debugger
import downsampling.EventDownsampling
import location.LocationModeMonitor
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSensor
import java.time.Duration
import processing.EventProcessor
import receiver.LocationServiceReceiver
import time.TimeController
import timer.AsyncTimer
import tracker.sensor.AccelerationSensorListener
import wakeup.WakeUpModule

/**
 * The plain Application class is used instead of the app's own application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackerManagerTest {

    private lateinit var application: Application
    private lateinit var database: Database
    private lateinit var sensorManager: SensorManager

    @Before
    fun setUp() {
        application = RuntimeEnvironment.getApplication()
        sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Adds an accelerometer, so the sensor-listener counts have a sensor to register on.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // Queries run inline on the calling thread, so each write is visible as soon as its call
        // returns.
        database = Room.inMemoryDatabaseBuilder(application, Database::class.java)
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .build()
    }

    @After
    fun tearDown() = database.close()

    /**
     * Each call builds a new manager on the same application and database, so a second call acts
     * as a restart.
     */
    private fun trackerManager(): TrackerManager {
        val timeController = TimeController()
        val eventProcessor = EventProcessor(database)
        // The same receiver instance goes to both the mode monitor and the manager.
        val receiver = LocationServiceReceiver()
        return TrackerManager(
            application,
            AccelerationSensorListener(sensorManager, EventDownsampling(), eventProcessor, timeController),
            BeaconScanner(
                application, eventProcessor, Debugger(), AsyncTimer(), PermissionManager(application),
                BeaconEventBuilder(timeController), WakeUpModule(application.getSystemService(PowerManager::class.java)!!)
            ),
            LocationModeMonitor(application, receiver),
            receiver
        )
    }

    /**
     * Counts scan starts by their log line, since ShadowLog keeps every log call of the test.
     */
    private fun beaconScansStarted() = ShadowLog.getLogsForTag("SolvaRen/BEACON").count { it.msg == "Ble iBeacon scan started" }

    /**
     * Counts only registered receivers of type LocationServiceReceiver.
     */
    private fun modeReceivers() = shadowOf(application).registeredReceivers.count { it.broadcastReceiver is LocationServiceReceiver }

    @Test
    fun startRecordsAndWatchesTheLocationModeWithoutBeaconsUnlessPermitted() {
        val trackerManager = trackerManager()

        trackerManager.start()
        // A second start must still leave one sensor listener and one mode receiver.
        trackerManager.start()

        assertFalse(trackerManager.isTrackingStopped())
        assertEquals(false, trackerManager.trackingStopped.value)
        assertEquals(1, shadowOf(sensorManager).listeners.size)
        assertEquals(1, modeReceivers())
        // BLUETOOTH_SCAN is not granted in this test, so no beacon scan starts.
        assertEquals(0, beaconScansStarted())
    }

    @Test
    fun stopIsRememberedAndKeepsTheLocationModeFromStartingScans() {
        // With the scan permission granted, start is expected to start exactly one beacon scan.
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        val trackerManager = trackerManager()
        trackerManager.start()
        assertEquals(1, beaconScansStarted())

        trackerManager.stop()

        assertTrue(trackerManager.isTrackingStopped())
        assertEquals(true, trackerManager.trackingStopped.value)
        // Stopping removes the sensor listener.
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        // After a restart the new instance still knows tracking was stopped.
        val restarted = trackerManager()
        assertTrue(restarted.isTrackingStopped())
        assertEquals(true, restarted.trackingStopped.value)

        // A location-mode change while stopped must not start a scan, so the count stays at 1.
        application.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))
        // Idling delivers the queued broadcast before the count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, beaconScansStarted())

        // The start of each launch leaves the user's stop alone; a start by the user ends it.
        restarted.start()
        assertTrue(restarted.isTrackingStopped())
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        // This is called on the first instance, yet restarted then reports tracking on, so both
        // instances read the same stored stop flag.
        trackerManager.start(byUser = true)
        assertFalse(restarted.isTrackingStopped())
        // The second scan start comes from this start by the user.
        assertEquals(2, beaconScansStarted())
    }

    @Test
    fun bluetoothOrLocationOffAndOnWhileTrackingPausesAndResumesTheScanRounds() {
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setBleScanAlwaysAvailable(false)
        shadowOf(adapter).setEnabled(true)
        val leScanner = shadowOf(adapter.bluetoothLeScanner)
        trackerManager().start()
        // Ten seconds of main-looper time let the first round begin.
        idle(10)

        // A round while Bluetooth is off scans nothing; the round after it is on again scans.
        shadowOf(adapter).setEnabled(false)
        idle(52)
        // While the adapter is disabled, no BLE scan is active.
        assertTrue(leScanner.activeScans.isEmpty())
        shadowOf(adapter).setEnabled(true)
        idle(60)
        // Once the adapter is enabled again, exactly one scan is active.
        assertEquals(1, leScanner.activeScans.size)

        // Location off and on again while tracking keeps the rounds going.
        val locationManager = application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setLocationEnabled(false)
        // Location goes off and back on with no idling in between.
        shadowOf(locationManager).setLocationEnabled(true)
        idle(60)
        // Still exactly one active scan, so resuming does not leave a second scan running.
        assertEquals(1, leScanner.activeScans.size)
        // The log count covers every scan start since the first start, including the later rounds.
        assertEquals(4, beaconScansStarted())
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task due by then, which
     * drives the AsyncTimer rounds posted to the main looper.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
