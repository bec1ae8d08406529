package app.tracker.injection;

import api.SettingsService;

import app.device.BuildInfo;

import javax.inject.Provider;

import statistics.SummaryViewModel;

/**
 * Returns a new SummaryViewModel on every get(). It is built from whatever SettingsService and
 * BuildInfo the providers supply at that moment.
 */
public final class SettingsFragmentFactory implements Provider {

    private final Provider<SettingsService> serviceProvider;
    private final Provider<BuildInfo> storeProvider;

    public SettingsFragmentFactory(Provider<SettingsService> provider, Provider<BuildInfo> provider2) {
        this.serviceProvider = provider;
        this.storeProvider = provider2;
    }

    public static SettingsFragmentFactory create(Provider<SettingsService> provider, Provider<BuildInfo> provider2) {
        return new SettingsFragmentFactory(provider, provider2);
    }

    /**
     * The argument order must match the SummaryViewModel constructor.
     */
    public static SummaryViewModel provide(SettingsService service, BuildInfo store) {
        return new SummaryViewModel(service, store);
    }

    @Override
    public SummaryViewModel get() {
        return provide(this.serviceProvider.get(), this.storeProvider.get());
    }
}
