/*
 * Obtains a SensorManager from SystemModule.sensorManager, passing it the Application resolved
 * through its provider. Dagger's checkNotNullFromProvides turns a null return into an exception.
 */
package app.providers;

import android.app.Application;
import android.hardware.SensorManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SensorManagerFactory implements Provider {

    private final SystemModule module;
    private final Provider<Application> applicationProvider;

    public SensorManagerFactory(SystemModule systemModule, Provider<Application> provider) {
        this.module = systemModule;
        this.applicationProvider = provider;
    }

    /**
     * Static form for callers that already hold the Application.
     */
    public static SensorManager provide(SystemModule systemModule, Application application) {
        return Preconditions.checkNotNullFromProvides(systemModule.sensorManager(application));
    }

    public static SensorManagerFactory create(SystemModule systemModule, Provider<Application> provider) {
        return new SensorManagerFactory(systemModule, provider);
    }

    @Override
    public SensorManager get() {
        // Both the Application lookup and the module call repeat on every get(), because no result
        // is stored.
        return provide(this.module, this.applicationProvider.get());
    }
}
