/*
 * Supplies an ActivityManager on demand by resolving the Application from its provider and passing
 * it to SystemModule.activityManager. The result goes through Dagger's not-null check, so a null
 * from the module surfaces as an exception at lookup time.
 */
package app.providers;

import android.app.ActivityManager;
import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ActivityManagerFactory implements Provider {

    private final SystemModule module;
    private final Provider<Application> applicationProvider;

    public ActivityManagerFactory(SystemModule systemModule, Provider<Application> provider) {
        this.module = systemModule;
        this.applicationProvider = provider;
    }

    public static ActivityManager provide(SystemModule systemModule, Application application) {
        return Preconditions.checkNotNullFromProvides(systemModule.activityManager(application));
    }

    public static ActivityManagerFactory create(SystemModule systemModule, Provider<Application> provider) {
        return new ActivityManagerFactory(systemModule, provider);
    }

    @Override
    public ActivityManager get() {
        // The Application is resolved afresh on each call, and this class caches nothing.
        return provide(this.module, this.applicationProvider.get());
    }
}
