/*
 * Adapts AppModule.timeController() to a Provider. get() delegates to the static provide, which
 * callers may also invoke directly. Each get() therefore asks the module again, and because of how
 * timeController() is written, it receives a new TimeController.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import time.TimeController;

public final class TimeControllerFactory implements Provider {

    private final AppModule module;

    public TimeControllerFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static TimeControllerFactory create(AppModule appModule) {
        return new TimeControllerFactory(appModule);
    }

    public static TimeController provide(AppModule appModule) {
        // appModule.timeController() must never return null. A null result throws
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(appModule.timeController());
    }

    @Override
    public TimeController get() {
        return provide(this.module);
    }
}
