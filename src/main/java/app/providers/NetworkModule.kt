/*
 * Provider methods for the network clients, the wake-up machinery and the acceleration sensor
 * listener. The PowerManager passed to the constructor is kept for the module's lifetime and
 * handed to every WakeUpModule it builds. The sensor listener receives all four of its arguments.
 * The other methods construct their objects without arguments.
 */
package app.providers

import android.app.Application
import android.hardware.SensorManager
import android.os.PowerManager
import clients.AuthClient
import clients.SyncClient
import clients.UploadClient
import downsampling.EventDownsampling
import execution.Executor
import processing.EventProcessor
import time.TimeController
import tracker.sensor.AccelerationSensorListener
import wakeup.WakeUpAlarm
import wakeup.WakeUpModule

class NetworkModule(private val powerManager: PowerManager) {

    fun authClient(application: Application): AuthClient = AuthClient()

    fun wakeUpModule(timeController: TimeController): WakeUpModule = WakeUpModule(powerManager)

    fun executor(): Executor = Executor()

    fun accelerationSensorListener(
        sensorManager: SensorManager,
        eventDownsampling: EventDownsampling,
        eventProcessor: EventProcessor,
        timeController: TimeController
    ): AccelerationSensorListener = AccelerationSensorListener(sensorManager, eventDownsampling, eventProcessor, timeController)

    fun wakeUpAlarm(timeController: TimeController): WakeUpAlarm = WakeUpAlarm()

    fun syncClient(application: Application): SyncClient = SyncClient()

    fun uploadClient(application: Application): UploadClient = UploadClient()
}
