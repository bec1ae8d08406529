package app.settings.injection

import analytics.Analytics
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import app.device.BatteryOptimizationManager
import app.device.BuildInfo
import app.device.TrackerManager
import device.BackgroundScheduler
import permission.PermissionSettingsManager
import session.Cache
import session.Session

/** The settings screen's state and actions; the screen itself comes later. */
class SettingsController(
    private val session: Session,
    private val cache: Cache,
    private val buildInfo: BuildInfo,
    private val trackerManager: TrackerManager,
    private val batteryOptimizationManager: BatteryOptimizationManager,
    private val permissionSettingsManager: PermissionSettingsManager,
    private val backgroundScheduler: BackgroundScheduler,
    private val analytics: Analytics,
    private val resources: Resources
) : ViewModel()
