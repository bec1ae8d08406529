/*
 * A dependency-injection provider: create() or the constructor keeps two dependency providers, and
 * get() asks each one for a value, then passes both values to the static provide(), which can also
 * build the view model directly from values already in hand.
 */
package app.tracker.injection;

import api.StatisticsService;

import app.device.BuildInfo;

import javax.inject.Provider;

import statistics.SummaryViewModel;

/**
 * Returns a new SummaryViewModel on every get(). It is built from whatever StatisticsService and
 * BuildInfo the providers supply at that moment.
 */
public final class SummaryViewModelFactory implements Provider {

    private final Provider<StatisticsService> serviceProvider;
    private final Provider<BuildInfo> buildInfoProvider;

    public SummaryViewModelFactory(Provider<StatisticsService> provider, Provider<BuildInfo> provider2) {
        this.serviceProvider = provider;
        this.buildInfoProvider = provider2;
    }

    public static SummaryViewModelFactory create(Provider<StatisticsService> provider, Provider<BuildInfo> provider2) {
        return new SummaryViewModelFactory(provider, provider2);
    }

    /**
     * Builds the view model from resolved values with no provider involved; get() passes its
     * values through here.
     */
    public static SummaryViewModel provide(StatisticsService service, BuildInfo buildInfo) {
        return new SummaryViewModel(service, buildInfo);
    }

    @Override
    public SummaryViewModel get() {
        return provide(this.serviceProvider.get(), this.buildInfoProvider.get());
    }
}
