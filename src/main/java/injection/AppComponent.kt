/*
 * Lists the 35 injection entry points that fill @Inject fields in objects the app creates itself:
 * activities, fragments, dialogs, repositories, stores, workers, a receiver, a service, an adapter
 * and the application. Callers get the component from a holder and pass themselves in, as
 * CommunityFragment does in onCreate. An injection method only fills fields, so it must run before
 * any injected field is read.
 */
package injection

import api.ApiRequestHandler
import community.CommunityFragment
import de.solvaren.solvaren.SolvaRenApplication
import de.solvaren.solvaren.receivers.UpdateReceiver
import de.solvaren.solvaren.services.PushNotificationService
import de.solvaren.solvaren.ui.accountdeletion.AccountDeletionActivity
import de.solvaren.solvaren.ui.auth.AuthActivity
import de.solvaren.solvaren.ui.battery.BatteryOptimizationActivity
import de.solvaren.solvaren.ui.home.HomeActivity
import de.solvaren.solvaren.ui.info.InfoActivity
import de.solvaren.solvaren.ui.onboarding.OnboardingActivity
import de.solvaren.solvaren.ui.powerSaveMode.PowerSaveModeActivity
import de.solvaren.solvaren.ui.settings.SettingsActivity
import de.solvaren.solvaren.worker.days.UnconfirmedDaysWorker
import de.solvaren.solvaren.worker.token.DeviceTokenWorker
import app.gap.EditStoryDialog
import app.gap.GapDialogFragment
import app.gap.LabelPickerDialog
import app.gap.PurposePickerDialog
import app.gap.UserGapDialog
import repository.AuthRepository
import repository.CommunityRepository
import repository.ConsentStore
import repository.DeviceInfoProvider
import repository.PreferencesStore
import repository.ProfileRepository
import repository.SessionRepository
import repository.SettingsRepository
import repository.StatisticsRepository
import repository.TrackingRepository
import statistics.DateRangePickerFragment
import app.storyline.StorylineFragment
import survey.SurveyFragment
import app.tracker.injection.StatisticsFragment
import app.viewmodel.RecordOverviewAdapter

/**
 * Every method takes one concrete type and returns nothing; the object is changed in place and no
 * instance is created here.
 */
interface AppComponent {
    fun injectApplication(application: SolvaRenApplication)
    /**
     * Repositories and stores are injected through methods too, which means they are built outside
     * the component and get their dependencies after they are made.
     */
    fun injectStatisticsRepository(statisticsRepository: StatisticsRepository)
    fun injectAuthRepository(authRepository: AuthRepository)
    fun injectSessionRepository(sessionRepository: SessionRepository)
    fun injectTrackingRepository(trackingRepository: TrackingRepository)
    fun injectCommunityRepository(communityRepository: CommunityRepository)
    fun injectSettingsRepository(settingsRepository: SettingsRepository)
    fun injectGapDialogFragment(gapDialogFragment: GapDialogFragment)
    fun injectPreferencesStore(preferencesStore: PreferencesStore)
    fun injectAuthActivity(authActivity: AuthActivity)
    fun injectApiRequestHandler(apiRequestHandler: ApiRequestHandler)
    fun injectOnboardingActivity(onboardingActivity: OnboardingActivity)
    fun injectPushNotificationService(pushNotificationService: PushNotificationService)
    fun injectUserGapDialog(userGapDialog: UserGapDialog)
    fun injectAccountDeletionActivity(accountDeletionActivity: AccountDeletionActivity)
    fun injectRecordOverviewAdapter(recordOverviewAdapter: RecordOverviewAdapter)
    /**
     * Workers and the receiver are built by the system, so they are injected here and not through
     * constructors.
     */
    fun injectDeviceTokenWorker(deviceTokenWorker: DeviceTokenWorker)
    fun injectUnconfirmedDaysWorker(unconfirmedDaysWorker: UnconfirmedDaysWorker)
    fun injectHomeActivity(homeActivity: HomeActivity)
    fun injectStatisticsFragment(statisticsFragment: StatisticsFragment)
    fun injectSettingsActivity(settingsActivity: SettingsActivity)
    fun injectEditStoryDialog(editStoryDialog: EditStoryDialog)
    fun injectUpdateReceiver(updateReceiver: UpdateReceiver)
    fun injectBatteryOptimizationActivity(batteryOptimizationActivity: BatteryOptimizationActivity)
    fun injectPowerSaveModeActivity(powerSaveModeActivity: PowerSaveModeActivity)
    fun injectPurposePickerDialog(purposePickerDialog: PurposePickerDialog)
    fun injectDeviceInfoProvider(deviceInfoProvider: DeviceInfoProvider)
    fun injectProfileRepository(profileRepository: ProfileRepository)
    fun injectLabelPickerDialog(labelPickerDialog: LabelPickerDialog)
    /**
     * CommunityFragment calls this in onCreate; its lazy view models read the injected factory, so
     * they must not be accessed before this call.
     */
    fun injectCommunityFragment(communityFragment: CommunityFragment)
    fun injectInfoActivity(infoActivity: InfoActivity)
    fun injectConsentStore(consentStore: ConsentStore)
    fun injectSurveyFragment(surveyFragment: SurveyFragment)
    fun injectStorylineFragment(storylineFragment: StorylineFragment)
    /**
     * The date-range picker embedded by CommunityFragment is injected on its own here, separate
     * from the host fragment.
     */
    fun injectDateRangePickerFragment(dateRangePickerFragment: DateRangePickerFragment)
}
