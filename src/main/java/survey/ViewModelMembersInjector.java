package survey;

import androidx.lifecycle.ViewModelProvider;

import app.device.BluetoothStateMonitor;
import app.device.BuildInfo;
import app.device.TrackerManager;

/**
 * Despite its name, this sets SurveyFragment fields, not view model members. Each value is
 * assigned as given.
 */
public final class ViewModelMembersInjector {
    public static void injectBleManager(SurveyFragment target, BluetoothStateMonitor value) {
        target.bleManager = value;
    }

    public static void injectBuildManager(SurveyFragment target, BuildInfo value) {
        target.buildManager = value;
    }

    public static void injectTrackerManager(SurveyFragment target, TrackerManager value) {
        target.trackerManager = value;
    }

    public static void injectViewModelFactory(SurveyFragment target, ViewModelProvider.Factory value) {
        target.viewModelFactory = value;
    }
}
