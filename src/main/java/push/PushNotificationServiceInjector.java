/*
 * Static setters that assign a push token manager and a notification service manager directly to
 * matching fields of a PushNotificationService, unchecked and in either order.
 */
package push;

import de.solvaren.solvaren.services.PushNotificationService;

import app.device.NotificationServiceManager;
import app.device.PushTokenManager;

public final class PushNotificationServiceInjector {
    public static void injectDeviceTokenManager(PushNotificationService target, PushTokenManager value) {
        target.deviceTokenManager = value;
    }

    public static void injectNotificationServiceManager(PushNotificationService target, NotificationServiceManager value) {
        target.notificationServiceManager = value;
    }
}
