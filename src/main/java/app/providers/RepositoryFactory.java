/*
 * Assembles a Repository through AppModule.repository from three inputs: the Application, a Room
 * builder for Database and an EventStore. Each input is pulled from its own provider when get()
 * runs, and the result passes Dagger's not-null check. The database input is the builder rather
 * than a built database, so what is done with the builder is up to the module.
 */
package app.providers;

import android.app.Application;

import androidx.room.RoomDatabase;

import data.Repository;
import de.solvaren.tracker.internal.persistence.database.Database;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import events.EventStore;

public final class RepositoryFactory implements Provider {

    private final AppModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<RoomDatabase.Builder<Database>> databaseProvider;
    private final Provider<EventStore> eventsProvider;

    public RepositoryFactory(AppModule appModule, Provider<Application> provider, Provider<RoomDatabase.Builder<Database>> provider2, Provider<EventStore> provider3) {
        this.module = appModule;
        this.applicationProvider = provider;
        this.databaseProvider = provider2;
        this.eventsProvider = provider3;
    }

    public static Repository provide(AppModule appModule, Application application, RoomDatabase.Builder<Database> builder, EventStore eventStore) {
        return Preconditions.checkNotNullFromProvides(appModule.repository(application, builder, eventStore));
    }

    public static RepositoryFactory create(AppModule appModule, Provider<Application> provider, Provider<RoomDatabase.Builder<Database>> provider2, Provider<EventStore> provider3) {
        return new RepositoryFactory(appModule, provider, provider2, provider3);
    }

    @Override
    public Repository get() {
        // Java evaluates arguments left to right, so the providers are asked in the order
        // Application, database builder, event store, and only then does the module run; nothing
        // is cached between calls.
        return provide(this.module, this.applicationProvider.get(), this.databaseProvider.get(), this.eventsProvider.get());
    }
}
