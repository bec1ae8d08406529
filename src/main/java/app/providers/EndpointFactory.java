/*
 * Exposes AppModule.endpoint as a Provider of Endpoint, and Dagger's not-null check rejects a null
 * result.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import http.Endpoint;

public final class EndpointFactory implements Provider {

    private final AppModule module;

    public EndpointFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static EndpointFactory create(AppModule appModule) {
        return new EndpointFactory(appModule);
    }

    /**
     * Usable directly without a factory instance; get() delegates here with the stored module.
     */
    public static Endpoint provide(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.endpoint());
    }

    @Override
    public Endpoint get() {
        return provide(this.module);
    }
}
