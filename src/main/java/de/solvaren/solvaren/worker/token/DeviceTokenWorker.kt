package de.solvaren.solvaren.worker.token

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiResult
import api.TrackerApi
import api.apiCall
import de.solvaren.solvaren.network.models.user.DeviceToken
import di.AppComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import session.Session

/** Uploads the stored push token to the API; a failed upload is retried later. */
class DeviceTokenWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    @Inject
    lateinit var trackerApi: TrackerApi

    @Inject
    lateinit var session: Session

    override fun doWork(): Result {
        AppComponentHolder.component().injectDeviceTokenWorker(this)
        val result = runBlocking { apiCall { trackerApi.updateDeviceToken(DeviceToken(session.fcmToken)) } }
        return if (result is ApiResult.Success) Result.success() else Result.retry()
    }
}
