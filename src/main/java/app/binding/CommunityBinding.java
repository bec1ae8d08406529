/*
 * Holds typed references to the views of the community screen layout, so callers reach them
 * through fields instead of looking them up by id. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up sixteen required children in a fixed order.
 * Twelve of them are wrapped at once in their own binding types and four are kept as plain
 * widgets. The private constructor runs only after every lookup has found a view. Otherwise the
 * chain stops at the first gap and a NullPointerException names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class CommunityBinding {

    /**
     * Private and exposed only through getRoot; it is the same object handed to bind, cast to
     * CoordinatorLayout.
     */
    private final CoordinatorLayout root;

    public final LinearLayout bannerLayout;
    /**
     * A nested binding over the view found under battery_optimization_warning_layout, so callers
     * reach that panel's children through this field rather than through a single View.
     */
    public final LinearLayoutBinding batteryOptimizationWarningLayout;

    public final LinearLayout contentContainer;
    public final FrameLayout dateRangePickerContainer;
    public final AverageComparisonBinding emissionsLayout;
    public final EnableBleBinding enableBleLayout;
    public final GrantBlePermissionBinding grantBlePermissionLayout;
    public final LegendBinding legendLayout;
    public final AverageMeComparisonBinding muscleKilometersLayout;
    public final NoDataBinding noDataLayout;
    /**
     * The power save warning is wrapped in RootLayoutBinding, a different nested type from the
     * battery warning above, so code written for one warning field cannot be pointed at the other
     * without a type change.
     */
    public final RootLayoutBinding powerSaveModeWarningLayout;
    public final AverageMeImageComparisonBinding savedEmissionsLayout;
    /**
     * Kept as the concrete SwipeRefreshLayout, so callers can use its refresh API directly without
     * a cast.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TitleAppbarBinding titleAppbarLayout;
    public final TrackingOffBinding trackingOffLayout;
    public final AverageMeGaugeBinding travelSpeedLayout;

    /**
     * Private, so bind is the only way to get an instance, and each argument comes from a lookup
     * that succeeded. Several parameters share a type, such as bannerLayout and contentContainer,
     * which are both LinearLayout. If two arguments were swapped in the call in bind, the code
     * would still compile but would store the wrong view in a field, so keep that call in step
     * with this list.
     */
    private CommunityBinding(
            final CoordinatorLayout root,
            final LinearLayout bannerLayout,
            final LinearLayoutBinding batteryOptimizationWarningLayout,
            final LinearLayout contentContainer,
            final FrameLayout dateRangePickerContainer,
            final AverageComparisonBinding emissionsLayout,
            final EnableBleBinding enableBleLayout,
            final GrantBlePermissionBinding grantBlePermissionLayout,
            final LegendBinding legendLayout,
            final AverageMeComparisonBinding muscleKilometersLayout,
            final NoDataBinding noDataLayout,
            final RootLayoutBinding powerSaveModeWarningLayout,
            final AverageMeImageComparisonBinding savedEmissionsLayout,
            final SwipeRefreshLayout swipeRefresh,
            final TitleAppbarBinding titleAppbarLayout,
            final TrackingOffBinding trackingOffLayout,
            final AverageMeGaugeBinding travelSpeedLayout
    ) {
        this.root = root;
        this.bannerLayout = bannerLayout;
        this.batteryOptimizationWarningLayout = batteryOptimizationWarningLayout;
        this.contentContainer = contentContainer;
        this.dateRangePickerContainer = dateRangePickerContainer;
        this.emissionsLayout = emissionsLayout;
        this.enableBleLayout = enableBleLayout;
        this.grantBlePermissionLayout = grantBlePermissionLayout;
        this.legendLayout = legendLayout;
        this.muscleKilometersLayout = muscleKilometersLayout;
        this.noDataLayout = noDataLayout;
        this.powerSaveModeWarningLayout = powerSaveModeWarningLayout;
        this.savedEmissionsLayout = savedEmissionsLayout;
        this.swipeRefresh = swipeRefresh;
        this.titleAppbarLayout = titleAppbarLayout;
        this.trackingOffLayout = trackingOffLayout;
        this.travelSpeedLayout = travelSpeedLayout;
    }

    /**
     * Returns the top-level view of the layout, the same object that inflate added to the parent
     * when attachToParent was true.
     */
    public CoordinatorLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates the community layout and binds it in one step. With attachToParent true, parent
     * must be non-null because addView is called on it. With false, parent is only passed to the
     * inflater, which uses it for the root's layout parameters.
     */
    public static CommunityBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        final var root = inflater
            .inflate(R.layout.f_community, parent, false);
        // Attaching by hand instead of passing true to the inflater keeps root pointing at the
        // layout's own root. LayoutInflater.inflate with attach true returns the parent instead,
        // and that object could not be bound here.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a layout with a missing child still throws, but only
        // after the root has already been added to the parent.
        return bind(root);
    }

    /**
     * Each lookup sits inside the success branch of the one before, so later ids are tried only
     * once earlier ones were found. ViewBindings.findChildViewById returns null when rootView has
     * no descendant with the id, and that null is the only failure each step tests for. Because
     * the locals are declared with concrete types, a view of the wrong class under an id fails at
     * the assignment with ClassCastException, not with the NullPointerException at the end.
     */
    public static CommunityBinding bind(final View rootView) {
        // id is set before each lookup and left alone after it. When a lookup fails, id still
        // holds that lookup's id, and the throw below reports it. Moving an assignment after its
        // lookup would report the previous view instead.
        int id = R.id.banner_layout;
        final LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);

        if (bannerLayout != null) {
            id = R.id.battery_optimization_warning_layout;
            // Nested layouts are first found as a plain View and then passed straight to their own
            // bind method, before the next id is tried.
            final View batteryOptimizationWarningView = ViewBindings.findChildViewById(rootView, id);

            if (batteryOptimizationWarningView != null) {
                final var batteryOptimizationWarningLayout =
                    LinearLayoutBinding.bind(batteryOptimizationWarningView);
                id = R.id.content_container;

                final LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);

                if (contentContainer != null) {
                    id = R.id.date_range_picker_container;

                    final FrameLayout dateRangePickerContainer =
                        ViewBindings.findChildViewById(rootView, id);

                    if (dateRangePickerContainer != null) {
                        id = R.id.emissions_layout;
                        final View emissionsLayoutView = ViewBindings.findChildViewById(rootView, id);

                        if (emissionsLayoutView != null) {
                            final var emissionsLayout =
                                AverageComparisonBinding.bind(emissionsLayoutView);
                            id = R.id.enable_ble_layout;
                            final View enableBleView = ViewBindings.findChildViewById(rootView, id);
                            if (enableBleView != null) {
                                final var enableBleLayout =
                                        EnableBleBinding.bind(enableBleView);
                                id = R.id.grant_ble_permission_layout;

                                final View grantBlePermissionView = ViewBindings.findChildViewById(rootView, id);

                                if (grantBlePermissionView != null) {
                                    final var grantBlePermissionLayout =
                                            GrantBlePermissionBinding.bind(grantBlePermissionView);
                                    id = R.id.legend_layout;

                                    final View legendView = ViewBindings.findChildViewById(rootView, id);

                                    if (legendView != null) {
                                        final var legendLayout =
                                                LegendBinding.bind(legendView);
                                        id = R.id.muscle_kilometers_layout;

                                        final View muscleKilometersLayoutView =
                                                ViewBindings.findChildViewById(rootView, id);
                                        if (muscleKilometersLayoutView != null) {
                                            final var muscleKilometersLayout =
                                                    AverageMeComparisonBinding
                                                            .bind(muscleKilometersLayoutView);
                                            id = R.id.no_data_layout;

                                            final View noDataLayoutView = ViewBindings.findChildViewById(rootView, id);

                                            if (noDataLayoutView != null) {
                                                final var noDataLayout =
                                                        NoDataBinding.bind(noDataLayoutView);
                                                id = R.id.power_save_mode_warning_layout;
                                                final var powerSaveModeWarningView =
                                                        ViewBindings.findChildViewById(rootView, id);

                                                if (powerSaveModeWarningView != null) {
                                                    final var powerSaveModeWarningLayout =
                                                            RootLayoutBinding.bind(powerSaveModeWarningView);
                                                    id = R.id.saved_emissions_layout;
                                                    final var savedEmissionsLayoutView = ViewBindings.findChildViewById(rootView, id);
                                                    if (savedEmissionsLayoutView != null) {
                                                        final var savedEmissionsLayout =
                                                                AverageMeImageComparisonBinding.bind(savedEmissionsLayoutView);
                                                        // The lookups run in alphabetical order of their
                                                        // ids. When several views are missing, only the
                                                        // first in this order is reported.
                                                        id = R.id.swipe_refresh;
                                                        final SwipeRefreshLayout swipeRefresh =
                                                                ViewBindings.findChildViewById(rootView, id);
                                                        if (swipeRefresh != null) {
                                                            id = R.id.title_appbar_layout;
                                                            final var titleAppbarLayoutView = ViewBindings.findChildViewById(rootView, id);
                                                            if (titleAppbarLayoutView != null) {
                                                                final var titleAppbarLayout =
                                                                        TitleAppbarBinding.bind(titleAppbarLayoutView);
                                                                id = R.id.tracking_off_layout;
                                                                final var trackingOffLayoutView =
                                                                        ViewBindings.findChildViewById(rootView, id);

                                                                if (trackingOffLayoutView != null) {
                                                                    final var trackingOffLayout =
                                                                            TrackingOffBinding.bind(trackingOffLayoutView);
                                                                    id = R.id.travel_speed_layout;
                                                                    final var travelSpeedLayoutView =
                                                                            ViewBindings.findChildViewById(rootView, id);

                                                                    if (travelSpeedLayoutView != null) {
                                                                        final var travelSpeedLayout =
                                                                                AverageMeGaugeBinding.bind(travelSpeedLayoutView);

                                                                        // Reached only when all sixteen lookups found a
                                                                        // view. rootView is cast here, so a root that is not
                                                                        // a CoordinatorLayout fails with ClassCastException
                                                                        // even after every child was found.
                                                                        return new CommunityBinding(
                                                                                (CoordinatorLayout) rootView,
                                                                                bannerLayout,
                                                                                batteryOptimizationWarningLayout,
                                                                                contentContainer,
                                                                                dateRangePickerContainer,
                                                                                emissionsLayout,
                                                                                enableBleLayout,
                                                                                grantBlePermissionLayout,
                                                                                legendLayout,
                                                                                muscleKilometersLayout,
                                                                                noDataLayout,
                                                                                powerSaveModeWarningLayout,
                                                                                savedEmissionsLayout,
                                                                                swipeRefresh,
                                                                                titleAppbarLayout,
                                                                                trackingOffLayout,
                                                                                travelSpeedLayout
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

            }

        }

        // Every failed step falls through the closing braces to here. For example, if
        // banner_layout, battery_optimization_warning_layout and content_container are found but
        // date_range_picker_container is not, id was last set to R.id.date_range_picker_container.
        // getResourceName returns it in package:type/entry form, so the message ends with
        // id/date_range_picker_container.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }
}
