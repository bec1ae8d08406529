package app.settings.injection;

import android.content.res.Resources;

import device.BackgroundScheduler;
import app.device.BatteryOptimizationManager;
import app.device.BuildInfo;
import app.device.TrackerManager;

import analytics.Analytics;

import javax.inject.Provider;

import permission.PermissionSettingsManager;

import session.Cache;
import session.Session;

/**
 * Builds a new SettingsController on every get(). Nothing is cached here, so any sharing of
 * instances must come from the providers passed in.
 */
public final class SettingsControllerFactory implements Provider {

    private final Provider<Session> storageProvider;
    private final Provider<Cache> cacheProvider;
    private final Provider<BuildInfo> sensorProvider;
    private final Provider<TrackerManager> networkProvider;
    private final Provider<BatteryOptimizationManager> authProvider;
    private final Provider<PermissionSettingsManager> databaseProvider;
    private final Provider<BackgroundScheduler> schedulerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<Resources> resourcesProvider;

    /**
     * Arguments are positional. Each slot must line up with the matching parameter of provide and
     * of the SettingsController constructor.
     */
    public SettingsControllerFactory(Provider<Session> provider, Provider<Cache> provider2, Provider<BuildInfo> provider3, Provider<TrackerManager> provider4, Provider<BatteryOptimizationManager> provider5, Provider<PermissionSettingsManager> provider6, Provider<BackgroundScheduler> provider7, Provider<Analytics> provider8, Provider<Resources> provider9) {
        this.storageProvider = provider;
        this.cacheProvider = provider2;
        this.sensorProvider = provider3;
        this.networkProvider = provider4;
        this.authProvider = provider5;
        this.databaseProvider = provider6;
        this.schedulerProvider = provider7;
        this.analyticsProvider = provider8;
        this.resourcesProvider = provider9;
    }

    public static SettingsControllerFactory create(Provider<Session> provider, Provider<Cache> provider2, Provider<BuildInfo> provider3, Provider<TrackerManager> provider4, Provider<BatteryOptimizationManager> provider5, Provider<PermissionSettingsManager> provider6, Provider<BackgroundScheduler> provider7, Provider<Analytics> provider8, Provider<Resources> provider9) {
        return new SettingsControllerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * Static path that bypasses the providers. Callers must pass the nine dependencies in
     * constructor order, Session first and Resources last.
     */
    public static SettingsController provide(Session storage, Cache cache, BuildInfo sensor, TrackerManager network, BatteryOptimizationManager auth, PermissionSettingsManager database, BackgroundScheduler scheduler, Analytics analytics, Resources resources) {
        return new SettingsController(storage, cache, sensor, network, auth, database, scheduler, analytics, resources);
    }

    @Override
    public SettingsController get() {
        // The providers are queried left to right, Session first and Resources last, before the
        // controller exists. If any provider throws, no controller is built.
        return provide(this.storageProvider.get(), this.cacheProvider.get(), this.sensorProvider.get(), this.networkProvider.get(), this.authProvider.get(), this.databaseProvider.get(), this.schedulerProvider.get(), this.analyticsProvider.get(), this.resourcesProvider.get());
    }
}
