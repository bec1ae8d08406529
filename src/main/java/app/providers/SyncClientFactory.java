/*
 * Obtains a SyncClient from NetworkModule.syncClient, handing it the Application resolved through
 * the injected provider; a null result is turned into an exception.
 */
package app.providers;

import android.app.Application;

import clients.SyncClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SyncClientFactory implements Provider {

    private final NetworkModule module;
    private final Provider<Application> applicationProvider;

    public SyncClientFactory(NetworkModule networkModule, Provider<Application> provider) {
        this.module = networkModule;
        this.applicationProvider = provider;
    }

    public static SyncClient provide(NetworkModule networkModule, Application application) {
        return Preconditions.checkNotNullFromProvides(networkModule.syncClient(application));
    }

    public static SyncClientFactory create(NetworkModule networkModule, Provider<Application> provider) {
        return new SyncClientFactory(networkModule, provider);
    }

    @Override
    public SyncClient get() {
        // Every get() fetches the Application and calls the module afresh, so sharing one client,
        // if wanted, is the module's concern.
        return provide(this.module, this.applicationProvider.get());
    }
}
