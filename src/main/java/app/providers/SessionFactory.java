/*
 * Creates a SessionManager through AppModule.sessionManager from five inputs: the Application, a
 * PackageManager, Preferences, a Serializer and Metrics. Each input comes from its own Provider
 * and is resolved only when get() runs. The static provide accepts already-resolved values for
 * direct use, and a null from the module throws through Dagger's not-null check. No value is kept
 * between calls.
 */
package app.providers;

import android.app.Application;
import android.content.pm.PackageManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import metrics.Metrics;
import metrics.SessionManager;
import serialization.Serializer;
import v4.Preferences;

public final class SessionFactory implements Provider {

    private final AppModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<PackageManager> packageManagerProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<Serializer> serializerProvider;
    private final Provider<Metrics> metricsProvider;

    public SessionFactory(AppModule appModule, Provider<Application> provider, Provider<PackageManager> provider2, Provider<Preferences> provider3, Provider<Serializer> provider4, Provider<Metrics> provider5) {
        this.module = appModule;
        this.applicationProvider = provider;
        this.packageManagerProvider = provider2;
        this.preferencesProvider = provider3;
        this.serializerProvider = provider4;
        this.metricsProvider = provider5;
    }

    public static SessionManager provide(AppModule appModule, Application application, PackageManager packageManager, Preferences preferences, Serializer serializer, Metrics metrics) {
        return Preconditions.checkNotNullFromProvides(appModule.sessionManager(application, packageManager, preferences, serializer, metrics));
    }

    public static SessionFactory create(AppModule appModule, Provider<Application> provider, Provider<PackageManager> provider2, Provider<Preferences> provider3, Provider<Serializer> provider4, Provider<Metrics> provider5) {
        return new SessionFactory(appModule, provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public SessionManager get() {
        // Providers are asked left to right, Application first and Metrics last. An exception from
        // one stops the rest and skips the module call, and each get() repeats all five lookups.
        return provide(this.module, this.applicationProvider.get(), this.packageManagerProvider.get(), this.preferencesProvider.get(), this.serializerProvider.get(), this.metricsProvider.get());
    }
}
