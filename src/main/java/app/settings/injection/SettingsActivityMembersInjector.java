/*
 * Writes dependencies straight into SettingsActivity's fields through static setters, one per
 * field: build info, tracker manager, view-model factory and web browser manager. Each setter
 * writes a distinct field, so they may run in any order, but all must finish before the activity
 * reads those fields.
 */
package app.settings.injection;

import androidx.lifecycle.ViewModelProvider;

import app.device.BuildInfo;
import app.device.TrackerManager;
import app.device.WebBrowserManager;

import de.solvaren.solvaren.ui.settings.SettingsActivity;

public final class SettingsActivityMembersInjector {

    public static void injectBuildInfo(SettingsActivity settingsActivity, BuildInfo buildInfo) {
        settingsActivity.buildInfo = buildInfo;
    }

    public static void injectTrackerManager(SettingsActivity settingsActivity, TrackerManager trackerManager) {
        settingsActivity.trackerManager = trackerManager;
    }

    public static void injectViewModelFactory(SettingsActivity settingsActivity, ViewModelProvider.Factory factory) {
        settingsActivity.viewModelFactory = factory;
    }

    public static void injectWebBrowserManager(SettingsActivity settingsActivity, WebBrowserManager webBrowserManager) {
        settingsActivity.webBrowserManager = webBrowserManager;
    }
}
