package app.device

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Looper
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
import processing.EventProcessor
import receiver.LocationServiceReceiver
import time.TimeController
import timer.AsyncTimer
import tracker.sensor.AccelerationSensorListener
import wakeup.WakeUpModule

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
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        database = Room.inMemoryDatabaseBuilder(application, Database::class.java)
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .build()
    }

    @After
    fun tearDown() = database.close()

    private fun trackerManager(): TrackerManager {
        val timeController = TimeController()
        val eventProcessor = EventProcessor(database)
        val receiver = LocationServiceReceiver()
        return TrackerManager(
            application,
            AccelerationSensorListener(sensorManager, EventDownsampling(), eventProcessor, timeController),
            BeaconScanner(
                application, eventProcessor, Debugger(), AsyncTimer(), PermissionManager(application),
                BeaconEventBuilder(timeController), WakeUpModule(timeController)
            ),
            LocationModeMonitor(application, receiver),
            receiver
        )
    }

    private fun beaconScansStarted() = ShadowLog.getLogsForTag("SolvaRen/BEACON").count { it.msg == "Ble iBeacon scan started" }

    private fun modeReceivers() = shadowOf(application).registeredReceivers.count { it.broadcastReceiver is LocationServiceReceiver }

    @Test
    fun startRecordsAndWatchesTheLocationModeWithoutBeaconsUnlessPermitted() {
        val trackerManager = trackerManager()

        trackerManager.start()
        trackerManager.start()

        assertFalse(trackerManager.isTrackingStopped())
        assertEquals(false, trackerManager.trackingStopped.value)
        assertEquals(1, shadowOf(sensorManager).listeners.size)
        assertEquals(1, modeReceivers())
        assertEquals(0, beaconScansStarted())
    }

    @Test
    fun stopIsRememberedAndKeepsTheLocationModeFromStartingScans() {
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        val trackerManager = trackerManager()
        trackerManager.start()
        assertEquals(1, beaconScansStarted())

        trackerManager.stop()

        assertTrue(trackerManager.isTrackingStopped())
        assertEquals(true, trackerManager.trackingStopped.value)
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        // After a restart the new instance still knows tracking was stopped.
        val restarted = trackerManager()
        assertTrue(restarted.isTrackingStopped())
        assertEquals(true, restarted.trackingStopped.value)

        application.sendBroadcast(Intent(LocationManager.MODE_CHANGED_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, beaconScansStarted())

        // The start of each launch leaves the user's stop alone; a start by the user ends it.
        restarted.start()
        assertTrue(restarted.isTrackingStopped())
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
        trackerManager.start(byUser = true)
        assertFalse(restarted.isTrackingStopped())
        assertEquals(2, beaconScansStarted())
    }
}
