/*
 * Binds the f_statistics layout: a CoordinatorLayout root holding four plain container views
 * (banner, content, date-range picker, swipe-refresh) and ten included sections wrapped in their
 * own binding classes. inflate creates the tree and calls bind. bind looks up each view by ID in a
 * fixed order, binds each included section as soon as it is found, and builds the instance only if
 * every lookup succeeds. The first missing view, here or inside a section, throws a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class StatisticsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Plain views like this one are stored as the widget itself, while section fields hold a binding
   * whose own fields reach into that section.
   */
  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * The constructor parameter and the local variable for this field drop the Layout suffix.
   */
  @NonNull
  public final LinearLayoutBinding batteryOptimizationWarningLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout dateRangePickerContainer;

  @NonNull
  public final StatisticsSummaryBinding emissionsLayout;

  /**
   * EnableBleBinding and GrantBlePermissionBinding hold only their LinearLayout roots, so these
   * two fields give access to a section's root and to nothing inside it.
   */
  @NonNull
  public final EnableBleBinding enableBleLayout;

  @NonNull
  public final GrantBlePermissionBinding grantBlePermissionLayout;

  @NonNull
  public final NoDataBinding2 noDataLayout;

  @NonNull
  public final RootLayoutBinding powerSaveModeWarningLayout;

  @NonNull
  public final RecordOverviewBinding recordsLayout;

  @NonNull
  public final SummaryOverviewBinding summaryLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * TitleAppbarBinding is bound from the same title_appbar_layout ID in SettingsBinding as well.
   */
  @NonNull
  public final TitleAppbarBinding titleAppbarLayout;

  @NonNull
  public final TrackingOffBinding trackingOffLayout;

  /**
   * Private, so only bind constructs it, after all fourteen views are found.
   */
  private StatisticsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bannerLayout,
      @NonNull LinearLayoutBinding batteryOptimizationWarning,
      @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout dateRangePickerContainer,
      @NonNull StatisticsSummaryBinding emissionsLayout,
      @NonNull EnableBleBinding enableBleLayout,
      @NonNull GrantBlePermissionBinding grantBlePermissionLayout,
      @NonNull NoDataBinding2 noDataLayout,
      @NonNull RootLayoutBinding powerSaveModeWarningLayout,
      @NonNull RecordOverviewBinding recordsLayout,
      @NonNull SummaryOverviewBinding summaryLayout,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TitleAppbarBinding titleAppbarLayout,
      @NonNull TrackingOffBinding trackingOffLayout) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.batteryOptimizationWarningLayout = batteryOptimizationWarning;
    this.contentContainer = contentContainer;
    this.dateRangePickerContainer = dateRangePickerContainer;
    this.emissionsLayout = emissionsLayout;
    this.enableBleLayout = enableBleLayout;
    this.grantBlePermissionLayout = grantBlePermissionLayout;
    this.noDataLayout = noDataLayout;
    this.powerSaveModeWarningLayout = powerSaveModeWarningLayout;
    this.recordsLayout = recordsLayout;
    this.summaryLayout = summaryLayout;
    this.swipeRefresh = swipeRefresh;
    this.titleAppbarLayout = titleAppbarLayout;
    this.trackingOffLayout = trackingOffLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when asked, addView attaches the root to parent before bind runs.
    View root = inflater.inflate(R.layout.f_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. If, say, both content_container and swipe_refresh are missing,
    // the message names content_container.
    missingId: {
      id = R.id.banner_layout;
      // The type that findChildViewById returns is inferred from the variable, so a view of
      // another class under this ID fails with ClassCastException at the assignment, not with the
      // missing-ID exception.
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // battery_optimization_warning_layout is bound as LinearLayoutBinding into
      // batteryOptimizationWarningLayout.
      id = R.id.battery_optimization_warning_layout;
      View batteryOptimizationWarning = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationWarning == null) {
        break missingId;
      }
      // Bound right away, so a view missing inside this section throws with that inner ID before
      // content_container is checked.
      LinearLayoutBinding binding_batteryOptimizationWarning = LinearLayoutBinding.bind(batteryOptimizationWarning);

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.date_range_picker_container;
      FrameLayout dateRangePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePickerContainer == null) {
        break missingId;
      }

      id = R.id.emissions_layout;
      View emissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (emissionsLayout == null) {
        break missingId;
      }
      StatisticsSummaryBinding binding_emissionsLayout = StatisticsSummaryBinding.bind(emissionsLayout);

      id = R.id.enable_ble_layout;
      View enableBleLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableBleLayout == null) {
        break missingId;
      }
      // EnableBleBinding.bind looks up no child IDs, so its only possible failure here is a view
      // that is not a LinearLayout; null has already been ruled out above.
      EnableBleBinding binding_enableBleLayout = EnableBleBinding.bind(enableBleLayout);

      id = R.id.grant_ble_permission_layout;
      View grantBlePermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (grantBlePermissionLayout == null) {
        break missingId;
      }
      GrantBlePermissionBinding binding_grantBlePermissionLayout = GrantBlePermissionBinding.bind(grantBlePermissionLayout);

      id = R.id.no_data_layout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      NoDataBinding2 binding_noDataLayout = NoDataBinding2.bind(noDataLayout);

      id = R.id.power_save_mode_warning_layout;
      View powerSaveModeWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeWarningLayout == null) {
        break missingId;
      }
      RootLayoutBinding binding_powerSaveModeWarningLayout = RootLayoutBinding.bind(powerSaveModeWarningLayout);

      id = R.id.records_layout;
      View recordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordsLayout == null) {
        break missingId;
      }
      RecordOverviewBinding binding_recordsLayout = RecordOverviewBinding.bind(recordsLayout);

      id = R.id.summary_layout;
      View summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }
      SummaryOverviewBinding binding_summaryLayout = SummaryOverviewBinding.bind(summaryLayout);

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_appbar_layout;
      View titleAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAppbarLayout == null) {
        break missingId;
      }
      TitleAppbarBinding binding_titleAppbarLayout = TitleAppbarBinding.bind(titleAppbarLayout);

      id = R.id.tracking_off_layout;
      View trackingOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackingOffLayout == null) {
        break missingId;
      }
      TrackingOffBinding binding_trackingOffLayout = TrackingOffBinding.bind(trackingOffLayout);

      // The cast requires the root to be a CoordinatorLayout.
      return new StatisticsBinding((CoordinatorLayout) rootView, bannerLayout,
          binding_batteryOptimizationWarning, contentContainer, dateRangePickerContainer,
          binding_emissionsLayout, binding_enableBleLayout, binding_grantBlePermissionLayout,
          binding_noDataLayout, binding_powerSaveModeWarningLayout, binding_recordsLayout,
          binding_summaryLayout, swipeRefresh, binding_titleAppbarLayout, binding_trackingOffLayout);
    }
    // id still holds the ID that failed, because each assignment comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
