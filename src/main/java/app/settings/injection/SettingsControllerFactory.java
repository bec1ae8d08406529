/*
 * Constructs a SettingsController directly through its constructor, not through a module, from
 * nine dependencies held as Providers: session, cache, build info, tracker manager, battery
 * optimization manager, permission settings manager, background scheduler, analytics and
 * resources. Each get() resolves all nine and builds a new controller. The static provide takes
 * already-resolved values for callers that have them.
 */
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

public final class SettingsControllerFactory implements Provider {

    private final Provider<Session> sessionProvider;
    private final Provider<Cache> cacheProvider;
    private final Provider<BuildInfo> buildInfoProvider;
    private final Provider<TrackerManager> trackerManagerProvider;
    private final Provider<BatteryOptimizationManager> batteryOptimizationManagerProvider;
    private final Provider<PermissionSettingsManager> permissionSettingsManagerProvider;
    private final Provider<BackgroundScheduler> schedulerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<Resources> resourcesProvider;

    public SettingsControllerFactory(Provider<Session> provider, Provider<Cache> provider2, Provider<BuildInfo> provider3, Provider<TrackerManager> provider4, Provider<BatteryOptimizationManager> provider5, Provider<PermissionSettingsManager> provider6, Provider<BackgroundScheduler> provider7, Provider<Analytics> provider8, Provider<Resources> provider9) {
        this.sessionProvider = provider;
        this.cacheProvider = provider2;
        this.buildInfoProvider = provider3;
        this.trackerManagerProvider = provider4;
        this.batteryOptimizationManagerProvider = provider5;
        this.permissionSettingsManagerProvider = provider6;
        this.schedulerProvider = provider7;
        this.analyticsProvider = provider8;
        this.resourcesProvider = provider9;
    }

    /**
     * Equivalent to calling the constructor with the same nine providers in the same order.
     */
    public static SettingsControllerFactory create(Provider<Session> provider, Provider<Cache> provider2, Provider<BuildInfo> provider3, Provider<TrackerManager> provider4, Provider<BatteryOptimizationManager> provider5, Provider<PermissionSettingsManager> provider6, Provider<BackgroundScheduler> provider7, Provider<Analytics> provider8, Provider<Resources> provider9) {
        return new SettingsControllerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * Unlike the module-backed factories, this result is not passed through a not-null check; a
     * constructor call cannot yield null in any case.
     */
    public static SettingsController provide(Session session, Cache cache, BuildInfo buildInfo, TrackerManager trackerManager, BatteryOptimizationManager batteryOptimizationManager, PermissionSettingsManager permissionSettingsManager, BackgroundScheduler scheduler, Analytics analytics, Resources resources) {
        return new SettingsController(session, cache, buildInfo, trackerManager, batteryOptimizationManager, permissionSettingsManager, scheduler, analytics, resources);
    }

    @Override
    public SettingsController get() {
        // Arguments are evaluated left to right, so the session provider is asked first and the
        // resources provider last. If one throws, the later providers are not asked and no
        // controller is built.
        return provide(this.sessionProvider.get(), this.cacheProvider.get(), this.buildInfoProvider.get(), this.trackerManagerProvider.get(), this.batteryOptimizationManagerProvider.get(), this.permissionSettingsManagerProvider.get(), this.schedulerProvider.get(), this.analyticsProvider.get(), this.resourcesProvider.get());
    }
}
