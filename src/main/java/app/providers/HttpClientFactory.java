/*
 * Provides the HttpClient from AppModule.httpClient after a null check, with the module as the
 * sole input.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import http.HttpClient;

public final class HttpClientFactory implements Provider {

    private final AppModule module;

    public HttpClientFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static HttpClient provide(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.httpClient());
    }

    public static HttpClientFactory create(AppModule appModule) {
        return new HttpClientFactory(appModule);
    }

    @Override
    public HttpClient get() {
        // Repeated get() calls reach the module each time, so any sharing of one client would have
        // to come from the module.
        return provide(this.module);
    }
}
