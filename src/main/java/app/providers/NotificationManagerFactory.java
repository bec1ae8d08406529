/*
 * Returns a NotificationManager from SystemModule.notificationManager, passing it the Application
 * fetched from the injected provider. Dagger's checkNotNullFromProvides raises an exception if the
 * module returns null, so get() never hands out null.
 */
package app.providers;

import android.app.Application;
import android.app.NotificationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class NotificationManagerFactory implements Provider {

    private final SystemModule module;
    private final Provider<Application> applicationProvider;

    public NotificationManagerFactory(SystemModule systemModule, Provider<Application> provider) {
        this.module = systemModule;
        this.applicationProvider = provider;
    }

    public static NotificationManager provide(SystemModule systemModule, Application application) {
        return Preconditions.checkNotNullFromProvides(systemModule.notificationManager(application));
    }

    public static NotificationManagerFactory create(SystemModule systemModule, Provider<Application> provider) {
        return new NotificationManagerFactory(systemModule, provider);
    }

    @Override
    public NotificationManager get() {
        // The Application provider is asked first, then the module, and both steps happen on every
        // call.
        return provide(this.module, this.applicationProvider.get());
    }
}
