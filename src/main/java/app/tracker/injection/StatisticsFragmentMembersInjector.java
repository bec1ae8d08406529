/*
 * Assigns dependencies straight into StatisticsFragment fields through static methods, one field
 * per method, with no null check and no return value. Several field names differ from the types
 * they receive: bleManager takes a BluetoothStateMonitor and trackingManager takes a Session, so
 * searching by type name will not find these fields. The seven writes are independent and can run
 * in any order, but all must happen before the fragment uses the fields.
 */
package app.tracker.injection;

import androidx.lifecycle.ViewModelProvider;

import app.device.BluetoothStateMonitor;
import app.device.BuildInfo;
import app.device.MarkerImageLoader;
import app.device.TrackerManager;
import app.device.WebBrowserManager;

import session.Session;

public final class StatisticsFragmentMembersInjector {

    public static void injectBleManager(StatisticsFragment statisticsFragment, BluetoothStateMonitor bluetoothStateMonitor) {
        statisticsFragment.bleManager = bluetoothStateMonitor;
    }

    public static void injectBuildManager(StatisticsFragment statisticsFragment, BuildInfo buildInfo) {
        statisticsFragment.buildManager = buildInfo;
    }

    public static void injectImageManager(StatisticsFragment statisticsFragment, MarkerImageLoader markerImageLoader) {
        statisticsFragment.imageManager = markerImageLoader;
    }

    public static void injectTrackingManager(StatisticsFragment statisticsFragment, Session session) {
        statisticsFragment.trackingManager = session;
    }

    public static void injectTrackerManager(StatisticsFragment statisticsFragment, TrackerManager trackerManager) {
        statisticsFragment.trackerManager = trackerManager;
    }

    public static void injectViewModelFactory(StatisticsFragment statisticsFragment, ViewModelProvider.Factory factory) {
        statisticsFragment.viewModelFactory = factory;
    }

    public static void injectWebBrowserManager(StatisticsFragment statisticsFragment, WebBrowserManager webBrowserManager) {
        statisticsFragment.webBrowserManager = webBrowserManager;
    }
}
