package app.storyline;

import android.content.res.Resources;

import attributes.AttributesRepository;

import calendar.DaySelectionState;

import app.device.BuildInfo;

import di.InstanceProvider;

import permission.AppClock;

import repository.StorylineRepository;

import session.Session;

/**
 * Builds a new StorylineViewModel on every get(). Providers are read only at that moment, never at
 * construction.
 */
public final class ViewModelFactory implements InstanceProvider {
    /**
     * Field names do not match their contents. dataProvider holds attributes, clientProvider the
     * storyline repository, storeProvider day selection, serviceProvider build info,
     * repositoryProvider the session and configProvider the clock.
     */
    private final InstanceProvider<AttributesRepository> dataProvider;

    private final InstanceProvider<StorylineRepository> clientProvider;

    private final InstanceProvider<DaySelectionState> storeProvider;

    private final InstanceProvider<BuildInfo> serviceProvider;

    private final InstanceProvider<Session> repositoryProvider;

    private final InstanceProvider<AppClock> configProvider;

    private final InstanceProvider<Resources> resourcesProvider;

    public ViewModelFactory(InstanceProvider<AttributesRepository> attributesRepositoryProvider, InstanceProvider<StorylineRepository> storylineRepositoryProvider, InstanceProvider<DaySelectionState> daySelectionStateProvider, InstanceProvider<BuildInfo> buildInfoProvider, InstanceProvider<Session> sessionProvider, InstanceProvider<AppClock> appClockProvider, InstanceProvider<Resources> resourcesProvider) {
        this.dataProvider = attributesRepositoryProvider;
        this.clientProvider = storylineRepositoryProvider;
        this.storeProvider = daySelectionStateProvider;
        this.serviceProvider = buildInfoProvider;
        this.repositoryProvider = sessionProvider;
        this.configProvider = appClockProvider;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Takes the same seven providers, in the same order, as the constructor.
     */
    public static ViewModelFactory create(InstanceProvider<AttributesRepository> attributesRepositoryProvider, InstanceProvider<StorylineRepository> storylineRepositoryProvider, InstanceProvider<DaySelectionState> daySelectionStateProvider, InstanceProvider<BuildInfo> buildInfoProvider, InstanceProvider<Session> sessionProvider, InstanceProvider<AppClock> appClockProvider, InstanceProvider<Resources> resourcesProvider) {
        return new ViewModelFactory(attributesRepositoryProvider, storylineRepositoryProvider, daySelectionStateProvider, buildInfoProvider, sessionProvider, appClockProvider, resourcesProvider);
    }

    /**
     * Builds directly from ready instances, without providers. The argument order mirrors
     * StorylineViewModel's constructor.
     */
    public static StorylineViewModel newInstance(AttributesRepository attributesRepository, StorylineRepository storylineRepository, DaySelectionState daySelectionState, BuildInfo buildInfo, Session session, AppClock appClock, Resources resources) {
        return new StorylineViewModel(attributesRepository, storylineRepository, daySelectionState, buildInfo, session, appClock, resources);
    }

    @Override
    public StorylineViewModel get() {
        // Calls each provider once per get(), in parameter order. All seven types differ, so a
        // misordered argument fails to compile.
        return newInstance(this.dataProvider.get(), this.clientProvider.get(), this.storeProvider.get(), this.serviceProvider.get(), this.repositoryProvider.get(), this.configProvider.get(), this.resourcesProvider.get());
    }
}
