/*
 * Provides the http Validator from AppModule.validator after a null check, taking no input besides
 * the module.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import http.Validator;

public final class ValidatorFactory implements Provider {

    private final AppModule module;

    public ValidatorFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static ValidatorFactory create(AppModule appModule) {
        return new ValidatorFactory(appModule);
    }

    public static Validator provide(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.validator());
    }

    @Override
    public Validator get() {
        // Consults the module on each call; no Validator is held here.
        return provide(this.module);
    }
}
