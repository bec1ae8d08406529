/*
 * Provides the LocationProvider from SystemModule.locationProvider. Unlike the other SystemModule
 * factories here, it takes no Application.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import location.LocationProvider;

public final class LocationProviderFactory implements Provider {

    private final SystemModule module;

    public LocationProviderFactory(SystemModule systemModule) {
        this.module = systemModule;
    }

    public static LocationProviderFactory create(SystemModule systemModule) {
        return new LocationProviderFactory(systemModule);
    }

    public static LocationProvider provide(SystemModule systemModule) {
        return Preconditions.checkNotNullFromProvides(systemModule.locationProvider());
    }

    @Override
    public LocationProvider get() {
        // The module is consulted anew on every call; nothing is retained here.
        return provide(this.module);
    }
}
