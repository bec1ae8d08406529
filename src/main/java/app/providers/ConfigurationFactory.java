/*
 * Wraps ConfigModule.configuration as a Provider with no inputs beyond the module, checking the
 * result for null before returning it.
 */
package app.providers;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import configuration.Configuration;

public final class ConfigurationFactory implements Provider {

    private final ConfigModule module;

    public ConfigurationFactory(ConfigModule configModule) {
        this.module = configModule;
    }

    public static ConfigurationFactory create(ConfigModule configModule) {
        return new ConfigurationFactory(configModule);
    }

    public static Configuration provide(ConfigModule configModule) {
        return Preconditions.checkNotNullFromProvides(configModule.configuration());
    }

    @Override
    public Configuration get() {
        // Calls the module on every get(); this class keeps no copy of the Configuration.
        return provide(this.module);
    }
}
