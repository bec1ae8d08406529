/*
 * Produces a Service from AppModule.service, passing it a Repository and an EntityValidator that
 * are each resolved from their provider at call time. A null result throws through Dagger's
 * not-null check.
 */
package app.providers;

import javax.inject.Provider;

import validation.EntityValidator;
import data.Repository;
import dagger.internal.Preconditions;
import service.Service;

public final class ServiceFactory implements Provider {

    private final AppModule module;
    private final Provider<Repository> repositoryProvider;
    private final Provider<EntityValidator> validatorProvider;

    public ServiceFactory(AppModule appModule, Provider<Repository> provider, Provider<EntityValidator> provider2) {
        this.module = appModule;
        this.repositoryProvider = provider;
        this.validatorProvider = provider2;
    }

    public static Service provide(AppModule appModule, Repository repository, EntityValidator entityValidator) {
        return Preconditions.checkNotNullFromProvides(appModule.service(repository, entityValidator));
    }

    public static ServiceFactory create(AppModule appModule, Provider<Repository> provider, Provider<EntityValidator> provider2) {
        return new ServiceFactory(appModule, provider, provider2);
    }

    @Override
    public Service get() {
        // Java's left-to-right argument order means the repository provider is asked before the
        // validator provider; neither value is cached.
        return provide(this.module, this.repositoryProvider.get(), this.validatorProvider.get());
    }
}
