package app.tracker.injection;

import api.SettingsService;

import app.device.BuildInfo;

import javax.inject.Provider;

import statistics.SummaryViewModel;

/**
 * Returns a new SummaryViewModel on every get(). It is built from whatever SettingsService and
 * BuildInfo the providers supply at that moment.
 */
public final class SummaryViewModelFactory implements Provider {

    private final Provider<SettingsService> serviceProvider;
    private final Provider<BuildInfo> buildInfoProvider;

    public SummaryViewModelFactory(Provider<SettingsService> provider, Provider<BuildInfo> provider2) {
        this.serviceProvider = provider;
        this.buildInfoProvider = provider2;
    }

    public static SummaryViewModelFactory create(Provider<SettingsService> provider, Provider<BuildInfo> provider2) {
        return new SummaryViewModelFactory(provider, provider2);
    }

    /**
     * The argument order must match the SummaryViewModel constructor.
     */
    public static SummaryViewModel provide(SettingsService service, BuildInfo buildInfo) {
        return new SummaryViewModel(service, buildInfo);
    }

    @Override
    public SummaryViewModel get() {
        return provide(this.serviceProvider.get(), this.buildInfoProvider.get());
    }
}
