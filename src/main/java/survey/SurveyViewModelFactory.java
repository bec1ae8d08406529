/*
 * Implements the raw InstanceProvider so it can build SurveyViewModel instances from two providers
 * held in fields. The constructor and create only store the providers. get takes a repository and
 * a BuildInfo from them and passes both to newInstance, which callers that already hold both
 * values can call directly.
 */
package survey;

import repository.SurveyRepository;

import app.device.BuildInfo;

import di.InstanceProvider;

/**
 * get() returns a new SurveyViewModel on each call. It reads both providers only then.
 */
public final class SurveyViewModelFactory implements InstanceProvider {
    private final InstanceProvider<SurveyRepository> surveyRepositoryProvider;

    private final InstanceProvider<BuildInfo> buildInfoProvider;

    public SurveyViewModelFactory(InstanceProvider<SurveyRepository> surveyRepositoryProvider, InstanceProvider<BuildInfo> buildInfoProvider) {
        this.surveyRepositoryProvider = surveyRepositoryProvider;
        this.buildInfoProvider = buildInfoProvider;
    }

    /**
     * This is the same as the constructor; no provider is read here.
     */
    public static SurveyViewModelFactory create(InstanceProvider<SurveyRepository> surveyRepositoryProvider, InstanceProvider<BuildInfo> buildInfoProvider) {
        return new SurveyViewModelFactory(surveyRepositoryProvider, buildInfoProvider);
    }

    public static SurveyViewModel newInstance(SurveyRepository surveyRepository, BuildInfo buildInfo) {
        return new SurveyViewModel(surveyRepository, buildInfo);
    }

    /**
     * The covariant return type narrows the raw interface's get to SurveyViewModel.
     */
    @Override
    public SurveyViewModel get() {
        // The repository provider is read before the BuildInfo provider.
        return newInstance(this.surveyRepositoryProvider.get(), this.buildInfoProvider.get());
    }
}
