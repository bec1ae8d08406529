/*
 * Gives typed access to the views of the survey screen, which is rooted at a CoordinatorLayout.
 * These are a web view with a content-loading progress bar, a frame layout, a banner layout and
 * six included layouts, one of them the title app bar. inflate inflates without attaching,
 * optionally adds the result to the parent, then calls bind. bind looks up ten children by id in a
 * fixed order and wraps each included layout in its binding class as soon as it is found. It
 * throws a NullPointerException naming the first id that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class SurveyBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Kept as a FrameLayout container under this name, not as a progress widget.
   */
  @NonNull
  public final FrameLayout apiProgressBar;

  @NonNull
  public final LinearLayout bannerLayout;

  /**
   * Field names follow the ids, while the types are the bindings of the included layouts, for
   * example LinearLayoutBinding here and RootLayoutBinding for the power-save warning.
   */
  @NonNull
  public final LinearLayoutBinding batteryOptimizationWarningLayout;

  @NonNull
  public final EnableBleBinding enableBleLayout;

  @NonNull
  public final GrantBlePermissionBinding grantBlePermissionLayout;

  @NonNull
  public final RootLayoutBinding powerSaveModeWarningLayout;

  @NonNull
  public final TitleAppbarBinding titleAppbar;

  @NonNull
  public final TrackingOffBinding trackingOffLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ContentLoadingProgressBar webViewProgressbar;

  /**
   * Parameter names are shorter than the fields they fill, such as batteryWarning for
   * batteryOptimizationWarningLayout; each assignment below maps one to its field.
   */
  private SurveyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout apiProgressBar, @NonNull LinearLayout bannerLayout,
      @NonNull LinearLayoutBinding batteryWarning, @NonNull EnableBleBinding enableBle,
      @NonNull GrantBlePermissionBinding grantBlePermission,
      @NonNull RootLayoutBinding powerSaveModeWarning, @NonNull TitleAppbarBinding titleAppbar,
      @NonNull TrackingOffBinding trackingOff, @NonNull WebView webView,
      @NonNull ContentLoadingProgressBar webViewProgressbar) {
    this.root = rootView;
    this.apiProgressBar = apiProgressBar;
    this.bannerLayout = bannerLayout;
    this.batteryOptimizationWarningLayout = batteryWarning;
    this.enableBleLayout = enableBle;
    this.grantBlePermissionLayout = grantBlePermission;
    this.powerSaveModeWarningLayout = powerSaveModeWarning;
    this.titleAppbar = titleAppbar;
    this.trackingOffLayout = trackingOff;
    this.webView = webView;
    this.webViewProgressbar = webViewProgressbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the CoordinatorLayout root, not the parent, is returned
    // and can be cast in bind.
    View root = inflater.inflate(R.layout.f_survey, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is updated before each lookup, a break leaves it at the view that was not found,
    // for example R.id.web_view if only the web view is absent.
    missingId: {
      id = R.id.api_progress_bar;
      FrameLayout apiProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (apiProgressBar == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.battery_optimization_warning_layout;
      View batteryWarning = ViewBindings.findChildViewById(rootView, id);
      if (batteryWarning == null) {
        break missingId;
      }
      // The battery warning include is bound right after it is found, before the later lookups
      // run.
      LinearLayoutBinding binding_batteryWarning = LinearLayoutBinding.bind(batteryWarning);

      id = R.id.enable_ble_layout;
      View enableBle = ViewBindings.findChildViewById(rootView, id);
      if (enableBle == null) {
        break missingId;
      }
      EnableBleBinding binding_enableBle = EnableBleBinding.bind(enableBle);

      id = R.id.grant_ble_permission_layout;
      View grantBlePermission = ViewBindings.findChildViewById(rootView, id);
      if (grantBlePermission == null) {
        break missingId;
      }
      GrantBlePermissionBinding binding_grantBlePermission = GrantBlePermissionBinding.bind(grantBlePermission);

      id = R.id.power_save_mode_warning_layout;
      View powerSaveModeWarning = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeWarning == null) {
        break missingId;
      }
      RootLayoutBinding binding_powerSaveModeWarning = RootLayoutBinding.bind(powerSaveModeWarning);

      id = R.id.title_appbar_layout;
      View titleAppbar = ViewBindings.findChildViewById(rootView, id);
      if (titleAppbar == null) {
        break missingId;
      }
      TitleAppbarBinding binding_titleAppbar = TitleAppbarBinding.bind(titleAppbar);

      id = R.id.tracking_off_layout;
      View trackingOff = ViewBindings.findChildViewById(rootView, id);
      if (trackingOff == null) {
        break missingId;
      }
      TrackingOffBinding binding_trackingOff = TrackingOffBinding.bind(trackingOff);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webViewProgressbar;
      ContentLoadingProgressBar webViewProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (webViewProgressbar == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout passes all lookups
      // and then fails with a ClassCastException.
      return new SurveyBinding((CoordinatorLayout) rootView, apiProgressBar, bannerLayout,
          binding_batteryWarning, binding_enableBle, binding_grantBlePermission,
          binding_powerSaveModeWarning, binding_titleAppbar, binding_trackingOff, webView,
          webViewProgressbar);
    }
    // getResourceName gives package:id/entry, so the message names the view as it is declared in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
