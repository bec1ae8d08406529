package app.providers;

import javax.inject.Provider;

import wakeup.WakeUpAlarm;
import dagger.internal.Preconditions;
import time.TimeController;

public final class StorageFactory implements Provider {

    private final NetworkModule module;
    private final Provider<TimeController> loggerProvider;

    public StorageFactory(NetworkModule networkModule, Provider<TimeController> provider) {
        this.module = networkModule;
        this.loggerProvider = provider;
    }

    /**
     * Derives a WakeUpAlarm from the TimeController through networkModule.wakeUpAlarm. A null
     * result throws NullPointerException.
     */
    public static WakeUpAlarm provide(NetworkModule networkModule, TimeController logger) {
        return Preconditions.checkNotNullFromProvides(networkModule.wakeUpAlarm(logger));
    }

    public static StorageFactory create(NetworkModule networkModule, Provider<TimeController> provider) {
        return new StorageFactory(networkModule, provider);
    }

    @Override
    public WakeUpAlarm get() {
        // The TimeController provider is queried on every get().
        return provide(this.module, this.loggerProvider.get());
    }
}
