package app.providers

import android.app.Application
import android.hardware.SensorManager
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

class NetworkModule {

    fun authClient(application: Application): AuthClient = AuthClient()

    fun wakeUpModule(timeController: TimeController): WakeUpModule = WakeUpModule(timeController)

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
