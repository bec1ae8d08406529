package survey;

import repository.SurveyRepository;

import app.device.BuildInfo;

import di.InstanceProvider;

/**
 * Despite its name, get() returns a new SurveyViewModel on each call. It reads both providers only
 * then.
 */
public final class RepositoryFactory implements InstanceProvider {
    private final InstanceProvider<SurveyRepository> firstProvider;

    private final InstanceProvider<BuildInfo> secondProvider;

    public RepositoryFactory(InstanceProvider<SurveyRepository> surveyRepositoryProvider, InstanceProvider<BuildInfo> buildInfoProvider) {
        this.firstProvider = surveyRepositoryProvider;
        this.secondProvider = buildInfoProvider;
    }

    public static RepositoryFactory create(InstanceProvider<SurveyRepository> surveyRepositoryProvider, InstanceProvider<BuildInfo> buildInfoProvider) {
        return new RepositoryFactory(surveyRepositoryProvider, buildInfoProvider);
    }

    public static SurveyViewModel newInstance(SurveyRepository surveyRepository, BuildInfo buildInfo) {
        return new SurveyViewModel(surveyRepository, buildInfo);
    }

    @Override
    public SurveyViewModel get() {
        // firstProvider supplies the repository and secondProvider the build info, matching
        // SurveyViewModel's constructor order.
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
