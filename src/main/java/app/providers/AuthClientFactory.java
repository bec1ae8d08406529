/*
 * Builds an AuthClient by fetching the Application from the injected provider and handing it to
 * NetworkModule.authClient, rejecting a null result through Dagger's not-null check.
 */
package app.providers;

import android.app.Application;

import clients.AuthClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AuthClientFactory implements Provider {

    private final NetworkModule module;
    private final Provider<Application> applicationProvider;

    public AuthClientFactory(NetworkModule networkModule, Provider<Application> provider) {
        this.module = networkModule;
        this.applicationProvider = provider;
    }

    public static AuthClient provide(NetworkModule networkModule, Application application) {
        return Preconditions.checkNotNullFromProvides(networkModule.authClient(application));
    }

    public static AuthClientFactory create(NetworkModule networkModule, Provider<Application> provider) {
        return new AuthClientFactory(networkModule, provider);
    }

    @Override
    public AuthClient get() {
        // Each get() pulls the Application again and calls the module again, so whether callers
        // share one client is up to the module, not this class.
        return provide(this.module, this.applicationProvider.get());
    }
}
