/*
 * Resolves the Application at call time and passes it to SystemModule.locationManager to obtain a
 * LocationManager. Dagger's not-null check throws if the module gives null.
 */
package app.providers;

import android.app.Application;
import android.location.LocationManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class LocationManagerFactory implements Provider {

    private final SystemModule module;
    private final Provider<Application> applicationProvider;

    public LocationManagerFactory(SystemModule systemModule, Provider<Application> provider) {
        this.module = systemModule;
        this.applicationProvider = provider;
    }

    /**
     * Static variant for a caller that already has the Application; get() is a thin wrapper over
     * it.
     */
    public static LocationManager provide(SystemModule systemModule, Application application) {
        return Preconditions.checkNotNullFromProvides(systemModule.locationManager(application));
    }

    public static LocationManagerFactory create(SystemModule systemModule, Provider<Application> provider) {
        return new LocationManagerFactory(systemModule, provider);
    }

    @Override
    public LocationManager get() {
        return provide(this.module, this.applicationProvider.get());
    }
}
