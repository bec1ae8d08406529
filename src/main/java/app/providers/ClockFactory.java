/*
 * Yields a Clock from AppModule.clock, fed with the Application resolved at call time; a null
 * return throws instead of reaching the caller.
 */
package app.providers;

import android.app.Application;

import clock.Clock;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class ClockFactory implements Provider {

    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public ClockFactory(AppModule appModule, Provider<Application> provider) {
        this.module = appModule;
        this.applicationProvider = provider;
    }

    /**
     * Static entry point that takes an already-resolved Application, for callers that hold one
     * directly rather than a Provider.
     */
    public static Clock provide(AppModule appModule, Application application) {
        return Preconditions.checkNotNullFromProvides(appModule.clock(application));
    }

    public static ClockFactory create(AppModule appModule, Provider<Application> provider) {
        return new ClockFactory(appModule, provider);
    }

    @Override
    public Clock get() {
        return provide(this.module, this.applicationProvider.get());
    }
}
