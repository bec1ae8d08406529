/*
 * Provides the Serializer from AppModule.serializer after a null check; the module is its only
 * input.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import serialization.Serializer;

public final class SerializerFactory implements Provider {

    private final AppModule module;

    public SerializerFactory(AppModule appModule) {
        this.module = appModule;
    }

    public static SerializerFactory create(AppModule appModule) {
        return new SerializerFactory(appModule);
    }

    public static Serializer provide(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.serializer());
    }

    @Override
    public Serializer get() {
        // Calls the module each time; no Serializer is kept in this class.
        return provide(this.module);
    }
}
