/*
 * Adapts NetworkModule.wakeUpModule to a Provider that depends on a TimeController provider. get()
 * resolves the TimeController and passes it, together with the module, to the static provide. The
 * WakeUpModule returned is built by the module with the PowerManager it was constructed with.
 * create and the constructor are interchangeable.
 */
package app.providers;

import javax.inject.Provider;

import wakeup.WakeUpModule;
import dagger.internal.Preconditions;
import time.TimeController;

public final class WakeUpModuleFactory implements Provider {

    private final NetworkModule module;
    /**
     * The TimeController is held as a Provider rather than as a value, so it is resolved only when
     * get() runs, not when the factory is constructed.
     */
    private final Provider<TimeController> timeControllerProvider;

    public WakeUpModuleFactory(NetworkModule networkModule, Provider<TimeController> provider) {
        this.module = networkModule;
        this.timeControllerProvider = provider;
    }

    /**
     * Derives a WakeUpModule from the TimeController through networkModule.wakeUpModule. A null
     * result throws NullPointerException.
     */
    public static WakeUpModule provide(NetworkModule networkModule, TimeController timeController) {
        return Preconditions.checkNotNullFromProvides(networkModule.wakeUpModule(timeController));
    }

    public static WakeUpModuleFactory create(NetworkModule networkModule, Provider<TimeController> provider) {
        return new WakeUpModuleFactory(networkModule, provider);
    }

    @Override
    public WakeUpModule get() {
        // The TimeController provider is queried on every get().
        return provide(this.module, this.timeControllerProvider.get());
    }
}
