/*
 * Obtains a PowerManager from SystemModule.powerManager using the Application looked up on each
 * get(). A null from the module becomes an exception instead of a returned value.
 */
package app.providers;

import android.app.Application;
import android.os.PowerManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PowerManagerFactory implements Provider {

    private final SystemModule module;
    private final Provider<Application> applicationProvider;

    /**
     * Keeps the Application provider rather than its value, so the lookup waits until get() runs.
     */
    public PowerManagerFactory(SystemModule systemModule, Provider<Application> provider) {
        this.module = systemModule;
        this.applicationProvider = provider;
    }

    public static PowerManager provide(SystemModule systemModule, Application application) {
        return Preconditions.checkNotNullFromProvides(systemModule.powerManager(application));
    }

    public static PowerManagerFactory create(SystemModule systemModule, Provider<Application> provider) {
        return new PowerManagerFactory(systemModule, provider);
    }

    @Override
    public PowerManager get() {
        return provide(this.module, this.applicationProvider.get());
    }
}
