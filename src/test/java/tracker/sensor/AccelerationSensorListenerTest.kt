/*
 * Feeds fake accelerometer events through Robolectric's SensorManager shadow into
 * AccelerationSensorListener. The listener gets event downsampling, an EventProcessor on an
 * in-memory Room database, a TimeController and the number 2. The test then reads what has reached
 * the database before and after stop, which is expected to write the reading still waiting.
 */
package tracker.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import androidx.room.Room
import de.solvaren.tracker.internal.persistence.database.Database
import downsampling.EventDownsampling
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import processing.EventProcessor
import time.TimeController

@RunWith(RobolectricTestRunner::class)
class AccelerationSensorListenerTest {

    @Test
    fun storesDownsampledMagnitudesInBatches() {
        val application = RuntimeEnvironment.getApplication()
        val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        // allowMainThreadQueries and an executor that runs each query on the calling thread make
        // the listener's writes visible at once to the reads below.
        val database = Room.inMemoryDatabaseBuilder(application, Database::class.java)
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .build()
        val timeController = TimeController()
        val listener = AccelerationSensorListener(sensorManager, EventDownsampling(), EventProcessor(database), timeController, 2)

        listener.start()
        assertTrue(shadowOf(sensorManager).hasListener(listener, accelerometer))
        // Readings of magnitude 5, 10, 15 and 20; the second comes at the same time as the first,
        // so the 100 ms downsampling drops it.
        val bootMs = SystemClock.elapsedRealtime()
        // Values (3k, 4k, 0) give a magnitude of 5k for k = index + 1; index 2 gives sqrt(81 +
        // 144) = 15. Sensor timestamps are nanoseconds, so each millisecond time is multiplied by
        // 1_000_000.
        listOf(0L, 0L, 1_000L, 2_000L).forEachIndexed { index, offsetMs ->
            val event = SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setTimestamp((bootMs + offsetMs) * 1_000_000L)
                .setValues(floatArrayOf(3f * (index + 1), 4f * (index + 1), 0f))
                .build()
            shadowOf(sensorManager).sendSensorEventToListeners(event)
        }

        // The first two kept readings fill a batch; the third waits for the next one.
        val stored = database.eventDao().accelerations()
        assertEquals(2, stored.size)
        assertEquals(listOf(5f, 15f), stored.map { it.magnitude })
        // Nanoseconds since boot became wall-clock milliseconds.
        assertEquals(timeController.adjust(bootMs).toDouble(), stored[0].trackedAt.toDouble(), 1_000.0)

        // After stop, the sensor must have no listener left, and the reading of 20 that was
        // waiting must be stored, so all three kept magnitudes appear in order.
        listener.stop()
        assertFalse(shadowOf(sensorManager).hasListener(listener))
        assertEquals(listOf(5f, 15f, 20f), database.eventDao().accelerations().map { it.magnitude })
        // Closed by hand because the database is built inside the test and not in a teardown.
        database.close()
    }
}
