/*
 * Builds and wires the app's long-lived objects for one Application, and
 * AppComponentHolder.initialize makes and keeps the instance. Most fields are lazy vals, so the
 * first inject method or view model maker that reads a field builds it along with the fields its
 * initializer reads, and later readers get that same object. Shared services such as session,
 * buildInfo, trackerApi and trackerManager reach screens, workers and view models as single
 * instances, while the view model makers and a few inject methods build fresh helpers on each
 * call. The first read of pushTokenManager also starts Firebase and WorkManager and schedules
 * daily work.
 */
package injection

import analytics.Analytics
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import api.ApiRequestHandler
import app.device.BatteryOptimizationManager
import app.device.BluetoothStateMonitor
import app.device.BuildInfo
import app.device.MarkerImageLoader
import app.device.NotificationServiceManager
import app.device.PushTokenManager
import app.device.TrackerManager
import app.device.WebBrowserManager
import app.gap.EditStoryDialog
import app.gap.GapDialogFragment
import app.gap.LabelPickerDialog
import app.gap.PurposePickerDialog
import app.gap.UserGapDialog
import app.providers.AppModule
import app.providers.WakeUpModuleFactory
import app.providers.ConfigModule
import app.providers.DatabaseProviderFactory
import app.providers.TimeControllerFactory
import app.providers.NetworkModule
import app.providers.NotificationManagerFactory
import app.providers.PowerManagerFactory
import app.providers.SensorListenerFactory
import app.providers.SensorManagerFactory
import app.providers.SystemModule
import app.settings.injection.SettingsActivityMembersInjector
import app.settings.injection.SettingsController
import app.settings.injection.SettingsControllerFactory
import app.storyline.BottomSheetState
import app.storyline.FieldInjectors
import app.storyline.MapState
import app.storyline.StorylineFragment
import app.storyline.StorylineViewModel
import app.storyline.StorylineViewModelFactory
import app.tracker.injection.SummaryViewModelFactory
import app.tracker.injection.StatisticsFragment
import app.tracker.injection.StatisticsFragmentMembersInjector
import app.viewmodel.RecordOverviewAdapter
import app.viewmodel.RendererBinder
import attributes.AttributesRepository
import beacon.BeaconEventBuilder
import beacon.BeaconScanner
import calendar.DaySelectionState
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import community.CommunityFragment
import community.CommunityStatisticsViewModel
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
import debug.Debugger
import device.BackgroundScheduler
import downsampling.EventDownsampling
import info.InfoStatusViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import jc.AuthViewModel
import location.LocationModeMonitor
import location.PermissionManager
import network.TrackerApiFactory
import onboarding.OnboardingViewModel
import permission.AppClock
import permission.PermissionSettingsManager
import processing.EventProcessor
import push.PushNotificationServiceInjector
import receiver.LocationServiceReceiver
import repository.AuthRepository
import repository.CommunityRepository
import repository.ConsentStore
import repository.DeviceInfoProvider
import repository.PreferencesStore
import repository.ProfileRepository
import repository.SessionRepository
import repository.SettingsRepository
import repository.StatisticsRepository
import repository.StorylineRepository
import repository.SurveyRepository
import repository.TrackingRepository
import session.Cache
import session.Session
import solvaren.SolvaRenProxy
import statistics.DateRangePickerFragment
import statistics.StatisticsViewModel
import statistics.SummaryViewModel
import survey.SurveyViewModelFactory
import survey.SurveyFragment
import survey.SurveyViewModel
import survey.SurveyFragmentMembersInjector
import timer.AsyncTimer
import tracking.TrackingViewModel
import work.DeviceTokenWorkManager

/**
 * The app's dependency graph, written by hand: objects are built through the existing factories
 * where there is one and directly otherwise, each once, when first needed. The inject methods
 * write the fields of the classes that ask for them, through their members injectors where these
 * exist.
 */
class SolvaRenComponent(private val application: Application) : AppComponent {

    /**
     * Built eagerly at construction, unlike the lazy fields below; TimeControllerFactory and
     * DatabaseProviderFactory take it as an argument.
     */
    private val appModule = AppModule()
    /**
     * Must stay lazy: its initializer reads systemModule, which is declared further down, and an
     * eager property here would run before systemModule is assigned and see null. Built on first
     * use, it runs after the constructor has set the eager fields.
     */
    private val networkModule by lazy { NetworkModule(PowerManagerFactory.provide(systemModule, application)) }
    private val systemModule = SystemModule()
    private val configModule = ConfigModule()

    /**
     * Kotlin's lazy is synchronized by default, so if a worker thread and the main thread read a
     * field for the first time together, its initializer still runs once and both get the same
     * instance.
     */
    private val session by lazy { Session(application) }
    private val appClock by lazy { AppClock() }
    private val solvaRenProxy by lazy { SolvaRenProxy(application) }
    /**
     * The lazy fields form a chain: asking for permissionSettingsManager first builds
     * solvaRenProxy, then buildInfo from it, then the manager from both, and bluetoothStateMonitor
     * pulls in all three.
     */
    private val buildInfo by lazy { BuildInfo(application, solvaRenProxy) }
    private val permissionSettingsManager by lazy { PermissionSettingsManager(application, buildInfo, solvaRenProxy) }
    private val bluetoothStateMonitor by lazy { BluetoothStateMonitor(application, buildInfo, permissionSettingsManager) }
    private val batteryOptimizationManager by lazy { BatteryOptimizationManager(application, solvaRenProxy) }
    private val markerImageLoader by lazy { MarkerImageLoader(application, appClock) }
    private val webBrowserManager by lazy { WebBrowserManager() }
    /**
     * Built once with its own Gson; the same API object goes to the repositories, the device token
     * worker and the storyline, attributes and survey repositories.
     */
    private val trackerApi by lazy { TrackerApiFactory().provideTrackerApi(application, Gson(), buildInfo) }
    /**
     * Sensor and beacon sources share one time controller and one EventProcessor, so readings of
     * both kinds are timed by the same controller and go to the same processor.
     */
    private val trackerManager by lazy {
        val timeController = TimeControllerFactory.provide(appModule)
        // The database is built inside this lazy block, so it is built once per component, and no
        // other field here receives it.
        val eventProcessor = EventProcessor(DatabaseProviderFactory.provide(appModule, application).build())
        // The same receiver object is given to both LocationModeMonitor and TrackerManager.
        val locationServiceReceiver = LocationServiceReceiver()
        // The downsampler and sensor manager reach only the sensor listener, while the beacon
        // scanner gets its own Debugger, AsyncTimer, PermissionManager and BeaconEventBuilder, the
        // last built on the shared time controller.
        TrackerManager(
            application,
            SensorListenerFactory.provide(
                networkModule, SensorManagerFactory.provide(systemModule, application), EventDownsampling(),
                eventProcessor, timeController
            ),
            BeaconScanner(
                application, eventProcessor, Debugger(), AsyncTimer(), PermissionManager(application),
                BeaconEventBuilder(timeController), WakeUpModuleFactory.provide(networkModule, timeController)
            ),
            LocationModeMonitor(application, locationServiceReceiver),
            locationServiceReceiver
        )
    }
    /**
     * The block runs on the first read, so the start-up below happens once however many callers
     * ask for the manager.
     */
    private val pushTokenManager by lazy {
        // Firebase and WorkManager start here, as their init providers would in a merged manifest,
        // and with them the daily refresh of the unconfirmed-days count.
        FirebaseApp.initializeApp(application)
        // WorkManager.initialize throws if WorkManager is already initialized, so the check keeps
        // a second start-up path from crashing.
        if (!WorkManager.isInitialized()) WorkManager.initialize(application, Configuration.Builder().build())
        // The unique name with KEEP leaves an already queued job untouched, so a new process start
        // does not replace it and restart its one-day period. The job runs only with a connected
        // network.
        WorkManager.getInstance(application).enqueueUniquePeriodicWork(
            "unconfirmed_days_count", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequest.Builder(UnconfirmedDaysWorker::class.java, 1, TimeUnit.DAYS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
        )
        // Gets the shared session and a DeviceTokenWorkManager built for this manager alone.
        PushTokenManager(FirebaseMessaging.getInstance(), DeviceTokenWorkManager(application), session)
    }
    private val notificationServiceManager by lazy {
        NotificationServiceManager(application, NotificationManagerFactory.provide(systemModule, application))
    }

    private val statisticsRepository by lazy { StatisticsRepository() }
    /**
     * Shared by the storyline view model maker and the unconfirmed-days worker, so both use one
     * repository over the same trackerApi.
     */
    private val storylineRepository by lazy { StorylineRepository(trackerApi) }

    /**
     * Each maker lambda runs every time create is called, so each view model gets fresh
     * repositories, DaySelectionState, Cache, BackgroundScheduler and Analytics, while the lazy
     * fields it reads are shared. AppViewModelFactory looks makers up by exact class key, so a
     * class missing from this map, or a subclass of a listed one, throws IllegalArgumentException.
     */
    private val viewModelFactory: ViewModelProvider.Factory by lazy {
        AppViewModelFactory(
            mapOf<Class<out ViewModel>, () -> ViewModel>(
                AuthViewModel::class.java to { AuthViewModel(AuthRepository(), session) },
                TrackingViewModel::class.java to {
                    // The first TrackingViewModel builds the whole tracking graph if nothing has
                    // read trackerManager before.
                    TrackingViewModel(trackerManager, batteryOptimizationManager, permissionSettingsManager)
                },
                OnboardingViewModel::class.java to {
                    OnboardingViewModel(session, permissionSettingsManager, batteryOptimizationManager, webBrowserManager, buildInfo)
                },
                InfoStatusViewModel::class.java to {
                    InfoStatusViewModel(permissionSettingsManager, buildInfo, application.resources, session)
                },
                StatisticsViewModel::class.java to { StatisticsViewModel(buildInfo, appClock) },
                StorylineViewModel::class.java to {
                    // A fresh AttributesRepository and DaySelectionState come with each view
                    // model, while storylineRepository is the shared one.
                    StorylineViewModelFactory.newInstance(
                        AttributesRepository(trackerApi), storylineRepository, DaySelectionState(), buildInfo, session,
                        appClock, application.resources
                    )
                },
                SummaryViewModel::class.java to {
                    // The lambdas defer reading the lazy fields until the factory calls them, and
                    // the !! on get() throws NullPointerException if it returns null.
                    SummaryViewModelFactory.create({ statisticsRepository }, { buildInfo }).get()!!
                },
                CommunityStatisticsViewModel::class.java to {
                    CommunityStatisticsViewModel(statisticsRepository, CommunityRepository(), buildInfo)
                },
                SurveyViewModel::class.java to {
                    // Unlike the summary maker, this first provider builds a new SurveyRepository
                    // each time it is invoked.
                    SurveyViewModelFactory.create({ SurveyRepository(trackerApi) }, { buildInfo }).get()!!
                },
                SettingsController::class.java to {
                    // SettingsController is registered under a view model key and built with the
                    // shared session, tracker and managers.
                    SettingsControllerFactory.provide(
                        session, Cache(), buildInfo, trackerManager, batteryOptimizationManager,
                        permissionSettingsManager, BackgroundScheduler(), Analytics(), application.resources
                    )
                },
            )
        )
    }

    /**
     * Each read below builds its lazy field if nothing has read it yet, so the tracking graph and
     * the push token manager, with its start-up work, may be built during this call.
     */
    override fun injectApplication(application: SolvaRenApplication) {
        application.trackerManager = trackerManager
        application.crashlytics = FirebaseCrashlytics.getInstance()
        application.deviceTokenManager = pushTokenManager
        application.buildManager = buildInfo
        application.session = session
    }

    /**
     * The field is written after construction, so the repository has no trackerApi until this
     * method runs.
     */
    override fun injectStatisticsRepository(statisticsRepository: StatisticsRepository) {
        statisticsRepository.trackerApi = trackerApi
    }

    override fun injectAuthRepository(authRepository: AuthRepository) {
        authRepository.trackerApi = trackerApi
    }

    /**
     * This and the other methods that return Unit write nothing; they exist only to meet
     * AppComponent.
     */
    override fun injectSessionRepository(sessionRepository: SessionRepository) = Unit

    override fun injectTrackingRepository(trackingRepository: TrackingRepository) = Unit

    override fun injectCommunityRepository(communityRepository: CommunityRepository) {
        communityRepository.trackerApi = trackerApi
    }

    override fun injectSettingsRepository(settingsRepository: SettingsRepository) = Unit

    override fun injectGapDialogFragment(gapDialogFragment: GapDialogFragment) {
        gapDialogFragment.imageManager = markerImageLoader
    }

    override fun injectPreferencesStore(preferencesStore: PreferencesStore) = Unit

    /**
     * View models this activity asks for come through the makers in viewModelFactory.
     */
    override fun injectAuthActivity(authActivity: AuthActivity) {
        authActivity.session = session
        authActivity.webBrowserManager = webBrowserManager
        authActivity.viewModelFactory = viewModelFactory
    }

    override fun injectApiRequestHandler(apiRequestHandler: ApiRequestHandler) {
        apiRequestHandler.session = session
    }

    override fun injectOnboardingActivity(onboardingActivity: OnboardingActivity) {
        onboardingActivity.viewModelFactory = viewModelFactory
        onboardingActivity.session = session
    }

    /**
     * If this is the first read of pushTokenManager, Firebase and WorkManager start during the
     * service's injection.
     */
    override fun injectPushNotificationService(pushNotificationService: PushNotificationService) {
        PushNotificationServiceInjector.injectDeviceTokenManager(pushNotificationService, pushTokenManager)
        PushNotificationServiceInjector.injectNotificationServiceManager(pushNotificationService, notificationServiceManager)
    }

    override fun injectUserGapDialog(userGapDialog: UserGapDialog) {
        userGapDialog.imageManager = markerImageLoader
    }

    override fun injectAccountDeletionActivity(accountDeletionActivity: AccountDeletionActivity) {
        accountDeletionActivity.viewModelFactory = viewModelFactory
    }

    override fun injectRecordOverviewAdapter(recordOverviewAdapter: RecordOverviewAdapter) {
        RendererBinder.assignRenderer(recordOverviewAdapter, markerImageLoader)
    }

    override fun injectDeviceTokenWorker(deviceTokenWorker: DeviceTokenWorker) {
        deviceTokenWorker.trackerApi = trackerApi
        deviceTokenWorker.session = session
    }

    /**
     * This is the worker scheduled daily in pushTokenManager. It gets the shared
     * storylineRepository and session.
     */
    override fun injectUnconfirmedDaysWorker(unconfirmedDaysWorker: UnconfirmedDaysWorker) {
        unconfirmedDaysWorker.storylineRepository = storylineRepository
        unconfirmedDaysWorker.session = session
    }

    override fun injectHomeActivity(homeActivity: HomeActivity) {
        homeActivity.session = session
    }

    /**
     * All seven fields go through StatisticsFragmentMembersInjector, and the one named
     * injectTrackingManager receives session.
     */
    override fun injectStatisticsFragment(statisticsFragment: StatisticsFragment) {
        StatisticsFragmentMembersInjector.injectBleManager(statisticsFragment, bluetoothStateMonitor)
        StatisticsFragmentMembersInjector.injectBuildManager(statisticsFragment, buildInfo)
        StatisticsFragmentMembersInjector.injectImageManager(statisticsFragment, markerImageLoader)
        StatisticsFragmentMembersInjector.injectTrackingManager(statisticsFragment, session)
        StatisticsFragmentMembersInjector.injectTrackerManager(statisticsFragment, trackerManager)
        StatisticsFragmentMembersInjector.injectViewModelFactory(statisticsFragment, viewModelFactory)
        StatisticsFragmentMembersInjector.injectWebBrowserManager(statisticsFragment, webBrowserManager)
    }

    /**
     * pushTokenManager is written directly rather than through the members injector, and this read
     * builds it if nothing has yet.
     */
    override fun injectSettingsActivity(settingsActivity: SettingsActivity) {
        SettingsActivityMembersInjector.injectBuildInfo(settingsActivity, buildInfo)
        SettingsActivityMembersInjector.injectTrackerManager(settingsActivity, trackerManager)
        SettingsActivityMembersInjector.injectViewModelFactory(settingsActivity, viewModelFactory)
        SettingsActivityMembersInjector.injectWebBrowserManager(settingsActivity, webBrowserManager)
        settingsActivity.pushTokenManager = pushTokenManager
    }

    override fun injectEditStoryDialog(editStoryDialog: EditStoryDialog) {
        editStoryDialog.imageManager = markerImageLoader
        editStoryDialog.buildManager = buildInfo
    }

    /**
     * Reading trackerManager here builds the tracking graph if no screen has done so.
     */
    override fun injectUpdateReceiver(updateReceiver: UpdateReceiver) {
        updateReceiver.trackerManager = trackerManager
    }

    override fun injectBatteryOptimizationActivity(batteryOptimizationActivity: BatteryOptimizationActivity) {
        batteryOptimizationActivity.batteryOptimizationManager = batteryOptimizationManager
        batteryOptimizationActivity.webBrowserManager = webBrowserManager
    }

    override fun injectPowerSaveModeActivity(powerSaveModeActivity: PowerSaveModeActivity) {
        powerSaveModeActivity.batteryOptimizationManager = batteryOptimizationManager
    }

    override fun injectPurposePickerDialog(purposePickerDialog: PurposePickerDialog) = Unit

    override fun injectDeviceInfoProvider(deviceInfoProvider: DeviceInfoProvider) = Unit

    override fun injectProfileRepository(profileRepository: ProfileRepository) {
        profileRepository.trackerApi = trackerApi
    }

    override fun injectLabelPickerDialog(labelPickerDialog: LabelPickerDialog) = Unit

    /**
     * Gets the same bluetoothStateMonitor and trackerManager as the statistics and survey
     * fragments.
     */
    override fun injectCommunityFragment(communityFragment: CommunityFragment) {
        communityFragment.viewModelFactory = viewModelFactory
        communityFragment.buildManager = buildInfo
        communityFragment.bleManager = bluetoothStateMonitor
        communityFragment.trackerManager = trackerManager
    }

    override fun injectInfoActivity(infoActivity: InfoActivity) {
        infoActivity.viewModelFactory = viewModelFactory
        infoActivity.webBrowserManager = webBrowserManager
    }

    override fun injectConsentStore(consentStore: ConsentStore) = Unit

    override fun injectSurveyFragment(surveyFragment: SurveyFragment) {
        SurveyFragmentMembersInjector.injectBleManager(surveyFragment, bluetoothStateMonitor)
        SurveyFragmentMembersInjector.injectBuildManager(surveyFragment, buildInfo)
        SurveyFragmentMembersInjector.injectTrackerManager(surveyFragment, trackerManager)
        SurveyFragmentMembersInjector.injectViewModelFactory(surveyFragment, viewModelFactory)
    }

    /**
     * Each call builds a new BottomSheetState and MapState, so each fragment instance gets its
     * own. The other seven fields are shared.
     */
    override fun injectStorylineFragment(storylineFragment: StorylineFragment) {
        FieldInjectors.injectAppClock(storylineFragment, appClock)
        FieldInjectors.injectBleManager(storylineFragment, bluetoothStateMonitor)
        FieldInjectors.injectBottomSheetState(storylineFragment, BottomSheetState(application.resources))
        FieldInjectors.injectBuildManager(storylineFragment, buildInfo)
        FieldInjectors.injectImageManager(storylineFragment, markerImageLoader)
        FieldInjectors.injectMapState(storylineFragment, MapState(application, markerImageLoader))
        FieldInjectors.injectSession(storylineFragment, session)
        FieldInjectors.injectTrackerManager(storylineFragment, trackerManager)
        FieldInjectors.injectViewModelFactory(storylineFragment, viewModelFactory)
    }

    override fun injectDateRangePickerFragment(dateRangePickerFragment: DateRangePickerFragment) {
        dateRangePickerFragment.viewModelFactory = viewModelFactory
    }
}
