/*
 * Keeps the device's Firebase messaging token in step with the session. refreshToken and
 * onTokenReceived act only while the session holds an access token response with auth. A token is
 * stored, and DeviceTokenWorkManager work is enqueued, only when it differs from session.fcmToken.
 * clearToken turns auto-init off, cancels that work, deletes the token and blanks the stored
 * value.
 */
package app.device

import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger
import session.Session
import work.DeviceTokenWorkManager

class PushTokenManager(
    private val firebaseMessaging: FirebaseMessaging,
    private val deviceTokenWorkManager: DeviceTokenWorkManager,
    private val session: Session
) {
    fun clearToken() {
        firebaseMessaging.isAutoInitEnabled = false
        deviceTokenWorkManager.cancel()
        firebaseMessaging.deleteToken()
        session.fcmToken = ""
    }

    fun refreshToken() {
        if (!hasAccessToken()) return

        firebaseMessaging.isAutoInitEnabled = true
        // The fetch completes asynchronously, which is why onTokenReceived checks the access token
        // again before storing anything.
        firebaseMessaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Logger.warn("Fetching FCM registration token failed", task.exception)
            } else {
                onTokenReceived(task.result)
            }
        }
    }

    fun onTokenReceived(token: String) {
        if (!hasAccessToken()) return
        // An unchanged token enqueues no work; after clearToken the blank stored value makes any
        // fetched token count as new.
        if (token != session.fcmToken) {
            session.fcmToken = token
            deviceTokenWorkManager.enqueue()
        }
    }

    private fun hasAccessToken(): Boolean {
        return session.accessTokenResponse?.auth != null
    }
}
