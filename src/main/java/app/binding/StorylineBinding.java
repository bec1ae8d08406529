/*
 * Typed handles for the storyline screen: a calendar app bar, a map, a bottom sheet with its
 * content and shadow, a confirm action button, a progress bar, and the banner and warning panels
 * that CommunityBinding also binds under the same ids. inflate builds the tree and passes the root
 * to bind. bind finds thirteen required children in turn, wraps seven of them in nested bindings
 * at once, and keeps the other six as plain widgets. The first id it cannot find stops the chain
 * and is named in a NullPointerException. Otherwise the private constructor receives every result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class StorylineBinding {

    private final CoordinatorLayout root;

    /**
     * A nested binding, not a view; the toolbar's own children are reached through it.
     */
    public final CalendarToolbarBinding appBarLayout;

    public final LinearLayout bannerLayout;
    public final LinearLayoutBinding batteryOptimizationWarningLayout;

    /**
     * bottomSheet and bottomSheetLayout come from two different ids, bottomSheet and
     * bottom_sheet_layout. The first is kept as a FrameLayout and the second is wrapped in
     * MainBottomSheetBinding.
     */
    public final FrameLayout bottomSheet;
    public final MainBottomSheetBinding bottomSheetLayout;
    /**
     * Declared as plain View, so any view type under bottomSheetShadow satisfies the lookup,
     * unlike the typed fields around it.
     */
    public final View bottomSheetShadow;

    public final FloatingActionButton confirmFab;
    public final EnableBleBinding enableBleLayout;
    public final GrantBlePermissionBinding grantBlePermissionLayout;
    /**
     * Only a reference is held here. Forwarding lifecycle calls such as onCreate and onResume to
     * the MapView, which the Maps SDK requires, is done by whoever uses this binding.
     */
    public final MapView mapView;
    public final RootLayoutBinding powerSaveModeWarningLayout;
    public final ProgressBar progressBar;
    public final TrackingOffBinding trackingOffLayout;

    /**
     * Private and called only from bind once every child is found. EnableBleBinding,
     * GrantBlePermissionBinding and the other nested types each differ, but bottomSheetShadow is a
     * plain View, so the argument order in bind must still be kept in step with this list.
     */
    private StorylineBinding(
            final CoordinatorLayout root,
            final CalendarToolbarBinding appBarLayout,
            final LinearLayout bannerLayout,
            final LinearLayoutBinding batteryOptimizationWarningLayout,
            final FrameLayout bottomSheet,
            final MainBottomSheetBinding bottomSheetLayout,
            final View bottomSheetShadow,
            final FloatingActionButton confirmFab,
            final EnableBleBinding enableBleLayout,
            final GrantBlePermissionBinding grantBlePermissionLayout,
            final MapView mapView,
            final RootLayoutBinding powerSaveModeWarningLayout,
            final ProgressBar progressBar,
            final TrackingOffBinding trackingOffLayout
    ) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.bannerLayout = bannerLayout;
        this.batteryOptimizationWarningLayout = batteryOptimizationWarningLayout;
        this.bottomSheet = bottomSheet;
        this.bottomSheetLayout = bottomSheetLayout;
        this.bottomSheetShadow = bottomSheetShadow;
        this.confirmFab = confirmFab;
        this.enableBleLayout = enableBleLayout;
        this.grantBlePermissionLayout = grantBlePermissionLayout;
        this.mapView = mapView;
        this.powerSaveModeWarningLayout = powerSaveModeWarningLayout;
        this.progressBar = progressBar;
        this.trackingOffLayout = trackingOffLayout;
    }

    /**
     * Returns the CoordinatorLayout given to bind, which inflate also adds to the parent when
     * attachToParent is true.
     */
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates the storyline layout and binds it. attachToParent true needs a non-null parent,
     * since addView is called on it.
     */
    public static StorylineBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        final var root = inflater
            .inflate(R.layout.f_storyline, parent, false);
        // Adding the root by hand keeps root as the inflated layout's own root; inflating with
        // attach true would return the parent instead, and that could not be bound.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go roughly in alphabetical order of id, from app_bar_layout to tracking_off_layout.
     * Each runs only if the previous one found its view, so the first missing id in this order is
     * the one reported.
     */
    public static StorylineBinding bind(final View rootView) {
        // id is assigned before each lookup so that, on failure, it still names the lookup that
        // returned null.
        int id = R.id.app_bar_layout;
        {
            final var appBarView =
                ViewBindings.findChildViewById(rootView, id);
            if (appBarView != null) {
                // Nested layouts are wrapped with their own bind as soon as found, before the next
                // id is tried.
                final var appBarLayout =
                    CalendarToolbarBinding.bind(appBarView);
                id = R.id.banner_layout;

                final LinearLayout bannerLayout =
                    ViewBindings.findChildViewById(rootView, id);

                if (bannerLayout != null) {
                    id = R.id.battery_optimization_warning_layout;
                    View batteryOptimizationWarningView =
                            ViewBindings.findChildViewById(rootView, id);

                    if (batteryOptimizationWarningView != null) {
                        final var batteryOptimizationWarningLayout =
                                LinearLayoutBinding.bind(batteryOptimizationWarningView);
                        // Two ids here, bottomSheet and bottomSheetShadow, are camelCase while
                        // their neighbours are snake_case. Each R.id name must match the layout
                        // exactly.
                        id = R.id.bottomSheet;
                        final FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
                        if (bottomSheet != null) {
                            id = R.id.bottom_sheet_layout;
                            final View bottomSheetLayoutView = ViewBindings.findChildViewById(rootView, id);
                            if (bottomSheetLayoutView != null) {
                                final MainBottomSheetBinding bottomSheetLayout =
                                        MainBottomSheetBinding.bind(bottomSheetLayoutView);
                                id = R.id.bottomSheetShadow;
                                final View bottomSheetShadow = ViewBindings.findChildViewById(rootView, id);
                                if (bottomSheetShadow != null) {
                                    id = R.id.confirm_fab;
                                    final FloatingActionButton confirmFab =
                                            ViewBindings.findChildViewById(rootView, id);
                                    if (confirmFab != null) {
                                        id = R.id.enable_ble_layout;
                                        final View enableBleView = ViewBindings.findChildViewById(rootView, id);
                                        if (enableBleView != null) {
                                            final EnableBleBinding enableBleLayout =
                                                    EnableBleBinding.bind(enableBleView);

                                            id = R.id.grant_ble_permission_layout;
                                            final View grantBlePermissionView = ViewBindings.findChildViewById(rootView, id);
                                            if (grantBlePermissionView != null) {
                                                final GrantBlePermissionBinding grantBlePermissionLayout =
                                                        GrantBlePermissionBinding.bind(grantBlePermissionView);
                                                id = R.id.map_view;
                                                final MapView mapView = ViewBindings.findChildViewById(rootView, id);
                                                // A view under map_view that is not a MapView fails
                                                // the assignment above with ClassCastException,
                                                // because findChildViewById returns the type its
                                                // target variable declares.
                                                if (mapView != null) {
                                                    id = R.id.power_save_mode_warning_layout;
                                                    View powerSaveModeWarningView = ViewBindings.findChildViewById(rootView, id);
                                                    if (powerSaveModeWarningView != null) {
                                                        final RootLayoutBinding powerSaveModeWarningLayout =
                                                                RootLayoutBinding.bind(powerSaveModeWarningView);
                                                        id = R.id.progress_bar;
                                                        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                        if (progressBar != null) {
                                                            id = R.id.tracking_off_layout;
                                                            final View trackingOffView = ViewBindings.findChildViewById(rootView, id);
                                                            if (trackingOffView != null) {
                                                                final TrackingOffBinding trackingOffLayout =
                                                                        TrackingOffBinding.bind(trackingOffView);
                                                                // Reached only when all thirteen lookups succeed.
                                                                // The cast here means a root that is not a
                                                                // CoordinatorLayout fails with ClassCastException
                                                                // instead of the NullPointerException below.
                                                                return new StorylineBinding(
                                                                        (CoordinatorLayout) rootView,
                                                                        appBarLayout,
                                                                        bannerLayout,
                                                                        batteryOptimizationWarningLayout,
                                                                        bottomSheet,
                                                                        bottomSheetLayout,
                                                                        bottomSheetShadow,
                                                                        confirmFab,
                                                                        enableBleLayout,
                                                                        grantBlePermissionLayout,
                                                                        mapView,
                                                                        powerSaveModeWarningLayout,
                                                                        progressBar,
                                                                        trackingOffLayout
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view through grant_ble_permission_layout is found but map_view is
        // not, id holds R.id.map_view, and the message ends with id/map_view in the
        // package:type/entry form that getResourceName returns.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }
}
