/*
 * Provides a TaskScheduler from AppModule.taskScheduler given the Application fetched at call
 * time; because of the not-null check, get() never returns null.
 */
package app.providers;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import scheduling.TaskScheduler;

public final class TaskSchedulerFactory implements Provider {

    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public TaskSchedulerFactory(AppModule appModule, Provider<Application> provider) {
        this.module = appModule;
        this.applicationProvider = provider;
    }

    /**
     * Static form for callers that already hold both the module and the Application, skipping the
     * providers entirely.
     */
    public static TaskScheduler provide(AppModule appModule, Application application) {
        return Preconditions.checkNotNullFromProvides(appModule.taskScheduler(application));
    }

    public static TaskSchedulerFactory create(AppModule appModule, Provider<Application> provider) {
        return new TaskSchedulerFactory(appModule, provider);
    }

    @Override
    public TaskScheduler get() {
        return provide(this.module, this.applicationProvider.get());
    }
}
