package app.tracker.injection;

import androidx.lifecycle.ViewModelProvider;

import app.device.BluetoothStateMonitor;
import app.device.BuildInfo;
import app.device.MarkerImageLoader;
import app.device.TrackerManager;
import app.device.WebBrowserManager;

import session.Session;

/**
 * Each method writes one dependency straight into a StatisticsFragment field. That class is in
 * this package, so its fields need at least package access.
 */
public final class TrackerMembersInjector {

    /**
     * None of these methods checks for null, so a null argument leaves the field null.
     */
    public static void injectUserSession(StatisticsFragment statisticsFragment, BluetoothStateMonitor bluetoothStateMonitor) {
        statisticsFragment.bleManager = bluetoothStateMonitor;
    }

    public static void injectDeviceStore(StatisticsFragment statisticsFragment, BuildInfo buildInfo) {
        statisticsFragment.buildManager = buildInfo;
    }

    public static void injectConfig(StatisticsFragment statisticsFragment, MarkerImageLoader markerImageLoader) {
        statisticsFragment.imageManager = markerImageLoader;
    }

    public static void injectClock(StatisticsFragment statisticsFragment, Session session) {
        statisticsFragment.trackingManager = session;
    }

    public static void injectNetwork(StatisticsFragment statisticsFragment, TrackerManager trackerManager) {
        statisticsFragment.trackerManager = trackerManager;
    }

    public static void injectCallbacks(StatisticsFragment statisticsFragment, ViewModelProvider.Factory factory) {
        statisticsFragment.viewModelFactory = factory;
    }

    public static void injectListener(StatisticsFragment statisticsFragment, WebBrowserManager webBrowserManager) {
        statisticsFragment.webBrowserManager = webBrowserManager;
    }
}
