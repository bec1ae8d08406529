/*
 * Schedules or cancels one push-token upload job through WorkManager under a fixed unique name.
 */
package work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.solvaren.solvaren.worker.token.DeviceTokenWorker

/** Schedules the upload of the push token, once a network is there. */
class DeviceTokenWorkManager(private val context: Context) {

    fun enqueue() {
        // The job waits until a connected network is present, and WorkManager keeps the pending
        // job across app restarts.
        val request = OneTimeWorkRequest.Builder(DeviceTokenWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // REPLACE cancels any pending or running job with this name before queueing the new one,
        // so repeated calls leave a single job.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    fun cancel() {
        // This uses the same name, so it cancels only this upload job.
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME)
    }

    private companion object {
        const val WORK_NAME = "device_token_upload"
    }
}
