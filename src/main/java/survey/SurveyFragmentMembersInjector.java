/*
 * Static setters, each of which writes one dependency into a non-private SurveyFragment field
 * without checks. Nothing fixes the order of the calls, and a field stays unset until its own
 * setter has run.
 */
package survey;

import androidx.lifecycle.ViewModelProvider;

import app.device.BluetoothStateMonitor;
import app.device.BuildInfo;
import app.device.TrackerManager;

/**
 * Sets SurveyFragment fields. Each value is assigned as given.
 */
public final class SurveyFragmentMembersInjector {
    /**
     * There is no null check, so a null value is stored as it is.
     */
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
