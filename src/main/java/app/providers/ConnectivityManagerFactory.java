/*
 * Obtains a ConnectivityManager by resolving the Application through its provider and passing it
 * to SystemModule.connectivityManager. Dagger's checkNotNullFromProvides turns a null result into
 * an exception at the point of lookup.
 */
package app.providers;

import android.app.Application;
import android.net.ConnectivityManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ConnectivityManagerFactory implements Provider {

    private final SystemModule module;
    private final Provider<Application> applicationProvider;

    /**
     * Stores the provider, not an Application, so the Application is looked up only when get()
     * runs.
     */
    public ConnectivityManagerFactory(SystemModule systemModule, Provider<Application> provider) {
        this.module = systemModule;
        this.applicationProvider = provider;
    }

    public static ConnectivityManager provide(SystemModule systemModule, Application application) {
        return Preconditions.checkNotNullFromProvides(systemModule.connectivityManager(application));
    }

    public static ConnectivityManagerFactory create(SystemModule systemModule, Provider<Application> provider) {
        return new ConnectivityManagerFactory(systemModule, provider);
    }

    @Override
    public ConnectivityManager get() {
        return provide(this.module, this.applicationProvider.get());
    }
}
