/*
 * Turns seven dependencies into a StorylineViewModel by two routes: get() reads one value from
 * each stored provider and hands them to newInstance, while newInstance can also be called
 * directly with ready objects. Both routes end in the same StorylineViewModel constructor call, so
 * that constructor's parameter list fixes the argument order used everywhere here. The constructor
 * and create only store providers and call none of them. Nothing is cached between calls, so two
 * get() calls give two view models, each built from what the providers returned at that time.
 */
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
public final class StorylineViewModelFactory implements InstanceProvider {
    /**
     * Set once in the constructor and final afterwards; the field order follows the parameter
     * order of newInstance.
     */
    private final InstanceProvider<AttributesRepository> attributesRepositoryProvider;

    private final InstanceProvider<StorylineRepository> storylineRepositoryProvider;

    private final InstanceProvider<DaySelectionState> daySelectionStateProvider;

    private final InstanceProvider<BuildInfo> buildInfoProvider;

    private final InstanceProvider<Session> sessionProvider;

    private final InstanceProvider<AppClock> appClockProvider;

    private final InstanceProvider<Resources> resourcesProvider;

    /**
     * Stores the providers without checking them, so a null provider is only noticed when get()
     * dereferences it and throws NullPointerException.
     */
    public StorylineViewModelFactory(InstanceProvider<AttributesRepository> attributesRepositoryProvider, InstanceProvider<StorylineRepository> storylineRepositoryProvider, InstanceProvider<DaySelectionState> daySelectionStateProvider, InstanceProvider<BuildInfo> buildInfoProvider, InstanceProvider<Session> sessionProvider, InstanceProvider<AppClock> appClockProvider, InstanceProvider<Resources> resourcesProvider) {
        this.attributesRepositoryProvider = attributesRepositoryProvider;
        this.storylineRepositoryProvider = storylineRepositoryProvider;
        this.daySelectionStateProvider = daySelectionStateProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.sessionProvider = sessionProvider;
        this.appClockProvider = appClockProvider;
        this.resourcesProvider = resourcesProvider;
    }

    /**
     * Takes the same seven providers, in the same order, as the constructor.
     */
    public static StorylineViewModelFactory create(InstanceProvider<AttributesRepository> attributesRepositoryProvider, InstanceProvider<StorylineRepository> storylineRepositoryProvider, InstanceProvider<DaySelectionState> daySelectionStateProvider, InstanceProvider<BuildInfo> buildInfoProvider, InstanceProvider<Session> sessionProvider, InstanceProvider<AppClock> appClockProvider, InstanceProvider<Resources> resourcesProvider) {
        // Same as calling the constructor; each call makes a separate factory with its own
        // references.
        return new StorylineViewModelFactory(attributesRepositoryProvider, storylineRepositoryProvider, daySelectionStateProvider, buildInfoProvider, sessionProvider, appClockProvider, resourcesProvider);
    }

    /**
     * Builds directly from ready instances, without providers. The argument order mirrors
     * StorylineViewModel's constructor.
     */
    public static StorylineViewModel newInstance(AttributesRepository attributesRepository, StorylineRepository storylineRepository, DaySelectionState daySelectionState, BuildInfo buildInfo, Session session, AppClock appClock, Resources resources) {
        // Never reads a provider; the seven arguments pass unchanged to the constructor.
        return new StorylineViewModel(attributesRepository, storylineRepository, daySelectionState, buildInfo, session, appClock, resources);
    }

    /**
     * The class implements InstanceProvider without a type argument, so this get() narrows the
     * return type to StorylineViewModel as a covariant override.
     */
    @Override
    public StorylineViewModel get() {
        // Calls each provider once per get(), in parameter order. All seven types differ, so a
        // misordered argument fails to compile.
        return newInstance(this.attributesRepositoryProvider.get(), this.storylineRepositoryProvider.get(), this.daySelectionStateProvider.get(), this.buildInfoProvider.get(), this.sessionProvider.get(), this.appClockProvider.get(), this.resourcesProvider.get());
    }
}
