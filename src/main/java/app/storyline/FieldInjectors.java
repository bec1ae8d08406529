/*
 * Static setters that each write one supplied dependency straight into a field of a
 * StorylineFragment, so a caller outside the fragment can fill its fields one at a time instead of
 * through a constructor. Each method takes the target and the value and only assigns it. No method
 * checks for null, reads the old value or relies on another method, so they may run in any order,
 * and a later call for the same field replaces the earlier value.
 */
package app.storyline;

import androidx.lifecycle.ViewModelProvider;

import app.device.BluetoothStateMonitor;
import app.device.BuildInfo;
import app.device.MarkerImageLoader;
import app.device.TrackerManager;

import permission.AppClock;

import session.Session;

/**
 * Has only static methods and keeps no state of its own.
 */
public final class FieldInjectors {
    public static void injectAppClock(StorylineFragment target, AppClock value) {
        target.appClock = value;
    }

    public static void injectBleManager(StorylineFragment target, BluetoothStateMonitor value) {
        target.bleManager = value;
    }

    public static void injectBottomSheetState(StorylineFragment target, BottomSheetState value) {
        target.bottomSheetState = value;
    }

    public static void injectBuildManager(StorylineFragment target, BuildInfo value) {
        target.buildManager = value;
    }

    public static void injectImageManager(StorylineFragment target, MarkerImageLoader value) {
        target.imageManager = value;
    }

    public static void injectMapState(StorylineFragment target, MapState value) {
        target.mapState = value;
    }

    public static void injectSession(StorylineFragment target, Session value) {
        target.session = value;
    }

    public static void injectTrackerManager(StorylineFragment target, TrackerManager value) {
        target.trackerManager = value;
    }

    /**
     * The factory is typed as ViewModelProvider.Factory, not as this package's StorylineViewModelFactory.
     */
    public static void injectViewModelFactory(StorylineFragment target, ViewModelProvider.Factory value) {
        target.viewModelFactory = value;
    }
}
