/*
 * Adapts NetworkModule.wakeUpAlarm to a Provider that depends on a TimeController provider. The
 * factory keeps the module and that provider. get() resolves the TimeController first and hands it
 * to the static provide, which returns what the module builds. create and the constructor are
 * interchangeable ways to obtain the factory.
 */
package app.providers;

import javax.inject.Provider;

import wakeup.WakeUpAlarm;
import dagger.internal.Preconditions;
import time.TimeController;

public final class WakeUpAlarmFactory implements Provider {

    private final NetworkModule module;
    /**
     * The TimeController is held as a Provider rather than as a value, so it is resolved only when
     * get() runs, not when the factory is constructed.
     */
    private final Provider<TimeController> timeControllerProvider;

    public WakeUpAlarmFactory(NetworkModule networkModule, Provider<TimeController> provider) {
        this.module = networkModule;
        this.timeControllerProvider = provider;
    }

    /**
     * Derives a WakeUpAlarm from the TimeController through networkModule.wakeUpAlarm. A null
     * result throws NullPointerException.
     */
    public static WakeUpAlarm provide(NetworkModule networkModule, TimeController timeController) {
        return Preconditions.checkNotNullFromProvides(networkModule.wakeUpAlarm(timeController));
    }

    public static WakeUpAlarmFactory create(NetworkModule networkModule, Provider<TimeController> provider) {
        return new WakeUpAlarmFactory(networkModule, provider);
    }

    @Override
    public WakeUpAlarm get() {
        // The TimeController provider is queried on every get().
        return provide(this.module, this.timeControllerProvider.get());
    }
}
