/*
 * Serves the Formatter from AppModule.formatter on each get(), throwing if the module returns null
 * rather than passing null onward.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import formatting.Formatter;

public final class FormatterFactory implements Provider {

    private final AppModule module;

    public FormatterFactory(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static FormatterFactory create(AppModule appModule) {
        return new FormatterFactory(appModule);
    }

    public static Formatter provide(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.formatter());
    }

    @Override
    public Formatter get() {
        // No caching happens here: each call invokes the module.
        return provide(this.module);
    }
}
