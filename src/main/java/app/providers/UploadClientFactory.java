/*
 * Builds an UploadClient through NetworkModule.uploadClient from the Application looked up through
 * its provider. Dagger's checkNotNullFromProvides throws if the module yields null.
 */
package app.providers;

import android.app.Application;

import clients.UploadClient;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UploadClientFactory implements Provider {

    private final NetworkModule module;
    private final Provider<Application> applicationProvider;

    /**
     * The provider is stored unresolved, so the Application is not fetched until get() is called.
     */
    public UploadClientFactory(NetworkModule networkModule, Provider<Application> provider) {
        this.module = networkModule;
        this.applicationProvider = provider;
    }

    public static UploadClient provide(NetworkModule networkModule, Application application) {
        return Preconditions.checkNotNullFromProvides(networkModule.uploadClient(application));
    }

    public static UploadClientFactory create(NetworkModule networkModule, Provider<Application> provider) {
        return new UploadClientFactory(networkModule, provider);
    }

    @Override
    public UploadClient get() {
        return provide(this.module, this.applicationProvider.get());
    }
}
