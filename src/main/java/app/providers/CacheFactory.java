package app.providers;

import javax.inject.Provider;

import wakeup.WakeUpModule;
import dagger.internal.Preconditions;
import time.TimeController;

public final class CacheFactory implements Provider {

    private final NetworkModule module;
    private final Provider<TimeController> loggerProvider;

    public CacheFactory(NetworkModule networkModule, Provider<TimeController> provider) {
        this.module = networkModule;
        this.loggerProvider = provider;
    }

    /**
     * Derives a WakeUpModule from the TimeController through networkModule.wakeUpModule. A null
     * result throws NullPointerException.
     */
    public static WakeUpModule provide(NetworkModule networkModule, TimeController logger) {
        return Preconditions.checkNotNullFromProvides(networkModule.wakeUpModule(logger));
    }

    public static CacheFactory create(NetworkModule networkModule, Provider<TimeController> provider) {
        return new CacheFactory(networkModule, provider);
    }

    @Override
    public WakeUpModule get() {
        // The TimeController provider is queried on every get().
        return provide(this.module, this.loggerProvider.get());
    }
}
