/*
 * Turns raw accelerometer readings into Acceleration events, each holding a timestamp in
 * milliseconds and a single magnitude. Every reading is submitted to EventDownsampling, which
 * calls onEvent back at the configured interval. Events collected there are passed to
 * EventProcessor in batches of insertionBufferSize, and stop hands over whatever remains. start
 * must be called first, because it both registers the sensor and subscribes this listener to the
 * downsampler.
 */
package tracker.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import config.ScanConfig
import processing.EventProcessor
import de.solvaren.tracker.internal.core.events.BaseEvent
import de.solvaren.tracker.internal.core.events.batch.Acceleration
import motion.MotionMath
import downsampling.EventDownsampling
import downsampling.EventDownsampling.DownsampledEventListener
import time.TimeController

class AccelerationSensorListener(
    private val sensorManager: SensorManager,
    private val eventDownsampling: EventDownsampling,
    private val eventProcessor: EventProcessor,
    private val timeController: TimeController,
    private val insertionBufferSize: Int = 100
) : SensorEventListener, DownsampledEventListener {

    /**
     * Null on devices without an accelerometer. Register and unregister then do nothing, so no
     * events arrive.
     */
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private var started = false
    private val buffer: MutableList<Acceleration> = mutableListOf()

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        return
    }

    override fun onSensorChanged(event: SensorEvent) {
        eventDownsampling.submit(event.toAcceleration())
    }

    /**
     * With the default size of 100, the 100th buffered event triggers a flush of all 100.
     */
    override fun onEvent(event: BaseEvent) {
        if (event !is Acceleration) return

        buffer.add(event)
        if (buffer.size >= insertionBufferSize) {
            flushBuffer()
        }
    }

    private fun registerSensor() {
        accelerometer?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    private fun unregisterSensor() {
        accelerometer?.let {
            sensorManager.unregisterListener(this, it)
        }
    }

    /**
     * Guarded by started, so a repeated call does not register the sensor twice or add the
     * listener again. stop has no guard, and calling it on a stopped listener only resets and
     * flushes an empty buffer.
     */
    fun start() {
        if (started) return

        started = true

        registerSensor()
        eventDownsampling.addListener(ScanConfig.downsampling.interval(), this)
    }

    fun stop() {
        started = false

        unregisterSensor()
        eventDownsampling.reset()
        flushBuffer()
    }

    /**
     * The buffer is copied before it is cleared, so the list handed to the processor is not
     * emptied afterwards.
     */
    private fun flushBuffer() {
        if (buffer.isEmpty()) return

        val events = buffer.toList()
        eventProcessor.process(events)
        buffer.clear()
    }

    /**
     * The timestamp comes from integer division, so it is truncated. For example, 2_500_999_999 ns
     * becomes 2500 ms before timeController.adjust is applied.
     */
    private fun SensorEvent.toAcceleration(): Acceleration {
        return Acceleration(adjustedTimestamp, magnitude)
    }

    // Sensor timestamps are in nanoseconds; convert to milliseconds before adjusting.
    private val SensorEvent.adjustedTimestamp: Long
        get() = (this.timestamp / 1_000_000).let(timeController::adjust)

    /**
     * Reads the first three values of the event and combines them through MotionMath.squareSum and
     * MotionMath.sqrt into one Float.
     */
    private val SensorEvent.magnitude: Float
        get() = values.let { MotionMath.sqrt(MotionMath.squareSum(it[0], it[1], it[2])) }
}
