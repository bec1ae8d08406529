/*
 * Receives Firebase Cloud Messaging callbacks: incoming notification messages are shown through
 * the injected NotificationServiceManager, and refreshed registration tokens go to
 * PushTokenManager.
 */
package de.solvaren.solvaren.services

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import di.AppComponentHolder
import app.device.NotificationServiceManager
import app.device.PushTokenManager

@Suppress("MagicNumber")
class PushNotificationService : FirebaseMessagingService() {

    /**
     * Injection runs in the initializer, so both lateinit fields are set before either callback
     * can read them.
     */
    init {
        AppComponentHolder.component().injectPushNotificationService(this)
    }

    @Inject
    lateinit var notificationServiceManager: NotificationServiceManager

    @Inject
    lateinit var deviceTokenManager: PushTokenManager

    override fun onMessageReceived(message: RemoteMessage) {
        // Data-only messages and notifications without a title show nothing; the body may be null,
        // and the optional openURL data entry is passed through as url.
        message.notification?.let { notification ->

            notification.title?.let { notificationTitle ->

                notificationServiceManager.showNotification(
                    message = notification.body,
                    title = notificationTitle,
                    url = message.data["openURL"]
                )
            }
        }
    }

    override fun onNewToken(token: String) {
        deviceTokenManager.onTokenReceived(token)
    }
}
