/*
 * Posts a notification for an incoming message on the "messages" channel. Tapping it starts
 * AuthActivity with a new, cleared task and carries any url as the "openURL" extra. Each call
 * registers the channel, then builds the PendingIntent and the notification, both keyed by the
 * title's hash, and posts it.
 */
package app.device

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import de.solvaren.solvaren.ui.auth.AuthActivity
import no.toi.spor.R

/**
 * Shows push messages as notifications. Tapping one opens the app; a message with a link hands it
 * on as the "openURL" extra, which the launcher screen opens.
 */
class NotificationServiceManager(
    private val context: Context,
    private val notificationManager: NotificationManager
) {

    fun showNotification(message: String?, title: String, url: String?) {
        // Creating a channel whose ID already exists does not add a second one, so registering it
        // on every call is harmless.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val intent = Intent(context, AuthActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (url != null) intent.putExtra("openURL", url)
        // Two messages with the same title share one PendingIntent, and FLAG_UPDATE_CURRENT gives
        // it the newer openURL extra.
        val pendingIntent = PendingIntent.getActivity(
            context, title.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The same hash is the notification ID, so a later message with an equal title replaces
        // the shown one.
        notificationManager.notify(title.hashCode(), notification)
    }

    private companion object {
        const val CHANNEL_ID = "messages"
    }
}
