/*
 * Provides the Executor returned by NetworkModule.executor after Dagger's not-null check; the
 * module is the only input.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import execution.Executor;

public final class ExecutorFactory implements Provider {

    private final NetworkModule module;

    public ExecutorFactory(NetworkModule networkModule) {
        this.module = networkModule;
    }

    public static ExecutorFactory create(NetworkModule networkModule) {
        return new ExecutorFactory(networkModule);
    }

    public static Executor provide(NetworkModule networkModule) {
        return Preconditions.checkNotNullFromProvides(networkModule.executor());
    }

    @Override
    public Executor get() {
        // Each call reaches the module again; no Executor is held in this class.
        return provide(this.module);
    }
}
