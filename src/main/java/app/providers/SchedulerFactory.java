/*
 * Provides the Scheduler returned by AppModule.scheduler, throwing if it is null; the module is
 * the only dependency.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import scheduling.Scheduler;

public final class SchedulerFactory implements Provider {

    private final AppModule module;

    public SchedulerFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static SchedulerFactory create(AppModule appModule) {
        return new SchedulerFactory(appModule);
    }

    public static Scheduler provide(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.scheduler());
    }

    @Override
    public Scheduler get() {
        // Every call reaches the module; this class holds no Scheduler.
        return provide(this.module);
    }
}
