/*
 * Provides the Parser from AppModule.parser after Dagger's not-null check; no other dependency is
 * involved.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import parsing.Parser;

public final class ParserFactory implements Provider {

    private final AppModule module;

    public ParserFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static ParserFactory create(AppModule appModule) {
        return new ParserFactory(appModule);
    }

    public static Parser provide(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.parser());
    }

    @Override
    public Parser get() {
        // Delegates to the static provide with the stored module on each call.
        return provide(this.module);
    }
}
