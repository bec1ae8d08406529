/*
 * Yields a PackageManager by passing the Application, resolved lazily through its provider, to
 * SystemModule.packageManager; a null result is rejected.
 */
package app.providers;

import android.app.Application;
import android.content.pm.PackageManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PackageManagerFactory implements Provider {

    private final SystemModule module;
    private final Provider<Application> applicationProvider;

    public PackageManagerFactory(SystemModule systemModule, Provider<Application> provider) {
        this.module = systemModule;
        this.applicationProvider = provider;
    }

    /**
     * Static, so a caller holding a module and an Application can get the value without
     * constructing a factory; a null from the module throws here.
     */
    public static PackageManager provide(SystemModule systemModule, Application application) {
        return Preconditions.checkNotNullFromProvides(systemModule.packageManager(application));
    }

    public static PackageManagerFactory create(SystemModule systemModule, Provider<Application> provider) {
        return new PackageManagerFactory(systemModule, provider);
    }

    @Override
    public PackageManager get() {
        return provide(this.module, this.applicationProvider.get());
    }
}
