/*
 * Hands out a Room database builder for Database, produced by AppModule.databaseBuilder from the
 * Application looked up at call time. The builder itself is returned, so building the database is
 * left to whoever receives it.
 */
package app.providers;

import android.app.Application;

import androidx.room.RoomDatabase;

import de.solvaren.tracker.internal.persistence.database.Database;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DatabaseProviderFactory implements Provider {

    private final AppModule module;
    private final Provider<Application> applicationProvider;

    public DatabaseProviderFactory(AppModule appModule, Provider<Application> provider) {
        this.module = appModule;
        this.applicationProvider = provider;
    }

    public static RoomDatabase.Builder<Database> provide(AppModule appModule, Application application) {
        return Preconditions.checkNotNullFromProvides(appModule.databaseBuilder(application));
    }

    public static DatabaseProviderFactory create(AppModule appModule, Provider<Application> provider) {
        return new DatabaseProviderFactory(appModule, provider);
    }

    @Override
    public RoomDatabase.Builder<Database> get() {
        // Every get() calls the module again; this class holds no builder between calls.
        return provide(this.module, this.applicationProvider.get());
    }
}
