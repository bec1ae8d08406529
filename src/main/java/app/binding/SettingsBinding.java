/*
 * Binds the a_settings screen, whose CoordinatorLayout root contains eleven included sections,
 * each wrapped in its own binding class. inflate builds the tree and calls bind. bind locates each
 * section's root by ID and delegates to that section's bind, so the result is a two-level tree of
 * bindings under one view. Every lookup is required: the first missing section ID, or a missing
 * view inside a section, ends in a NullPointerException instead of a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class SettingsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Views inside a section are reached through these fields, for example
   * settings.batteryOptimizationLayout.textEntry.
   */
  @NonNull
  public final BatteryOptimizationItemBinding batteryOptimizationLayout;

  /**
   * Both this section and batteryOptimizationLayout contain a view with ID buttonContainer. Each
   * section's bind searches only its own subtree, so each section gets its own button container.
   */
  @NonNull
  public final ContactSupportBinding contactSupportLayout;

  @NonNull
  public final CrashReportsItemBinding crashReportsLayout;

  @NonNull
  public final FaqItemBinding faqLayout;

  @NonNull
  public final InfoItemBinding infoLayout;

  @NonNull
  public final LogoutBinding logoutLayout;

  @NonNull
  public final PowerSaveModeItemBinding powerSaveModeLayout;

  @NonNull
  public final TitleAppbarBinding titleAppbarLayout;

  @NonNull
  public final TrackingSwitchBinding trackerLayout;

  @NonNull
  public final UserEmailBinding userLayout;

  @NonNull
  public final WifiTransferBinding wifiDataLayout;

  /**
   * Private, so every instance comes from bind with all twelve references non-null.
   */
  private SettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BatteryOptimizationItemBinding batteryOptimizationLayout,
      @NonNull ContactSupportBinding contactSupportLayout,
      @NonNull CrashReportsItemBinding crashReportsLayout, @NonNull FaqItemBinding faqLayout,
      @NonNull InfoItemBinding infoLayout, @NonNull LogoutBinding logoutLayout,
      @NonNull PowerSaveModeItemBinding powerSaveModeLayout,
      @NonNull TitleAppbarBinding titleAppbarLayout, @NonNull TrackingSwitchBinding trackerLayout,
      @NonNull UserEmailBinding userLayout, @NonNull WifiTransferBinding wifiDataLayout) {
    this.rootView = rootView;
    this.batteryOptimizationLayout = batteryOptimizationLayout;
    this.contactSupportLayout = contactSupportLayout;
    this.crashReportsLayout = crashReportsLayout;
    this.faqLayout = faqLayout;
    this.infoLayout = infoLayout;
    this.logoutLayout = logoutLayout;
    this.powerSaveModeLayout = powerSaveModeLayout;
    this.titleAppbarLayout = titleAppbarLayout;
    this.trackerLayout = trackerLayout;
    this.userLayout = userLayout;
    this.wifiDataLayout = wifiDataLayout;
  }

  /**
   * Returns the same view that was passed to bind, typed as CoordinatorLayout.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added to parent after
    // inflation and before binding.
    View root = inflater.inflate(R.layout.a_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Sections are checked in the order the fields are declared, so with several sections missing,
    // the message names the first one in that order.
    missingId: {
      id = R.id.battery_optimization_layout;
      View batteryOptimizationLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationLayout == null) {
        break missingId;
      }
      // Each section is bound as soon as it is found, so a failure inside the battery section
      // throws before contact_support_layout is looked up.
      BatteryOptimizationItemBinding binding_batteryOptimizationLayout = BatteryOptimizationItemBinding.bind(batteryOptimizationLayout);

      id = R.id.contact_support_layout;
      View contactSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportLayout == null) {
        break missingId;
      }
      ContactSupportBinding binding_contactSupportLayout = ContactSupportBinding.bind(contactSupportLayout);

      // Resource names are case-sensitive: this ID and wifi_data_Layout must keep the capital L
      // exactly as the layout declares it.
      id = R.id.crash_reports_Layout;
      View crashReportsLayout = ViewBindings.findChildViewById(rootView, id);
      if (crashReportsLayout == null) {
        break missingId;
      }
      CrashReportsItemBinding binding_crashReportsLayout = CrashReportsItemBinding.bind(crashReportsLayout);

      id = R.id.faq_layout;
      View faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }
      FaqItemBinding binding_faqLayout = FaqItemBinding.bind(faqLayout);

      id = R.id.info_layout;
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      InfoItemBinding binding_infoLayout = InfoItemBinding.bind(infoLayout);

      id = R.id.logout_layout;
      View logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }
      LogoutBinding binding_logoutLayout = LogoutBinding.bind(logoutLayout);

      id = R.id.power_save_mode_layout;
      View powerSaveModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeLayout == null) {
        break missingId;
      }
      PowerSaveModeItemBinding binding_powerSaveModeLayout = PowerSaveModeItemBinding.bind(powerSaveModeLayout);

      id = R.id.title_appbar_layout;
      View titleAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAppbarLayout == null) {
        break missingId;
      }
      TitleAppbarBinding binding_titleAppbarLayout = TitleAppbarBinding.bind(titleAppbarLayout);

      id = R.id.tracker_layout;
      View trackerLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackerLayout == null) {
        break missingId;
      }
      TrackingSwitchBinding binding_trackerLayout = TrackingSwitchBinding.bind(trackerLayout);

      id = R.id.userLayout;
      View userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }
      UserEmailBinding binding_userLayout = UserEmailBinding.bind(userLayout);

      id = R.id.wifi_data_Layout;
      View wifiDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (wifiDataLayout == null) {
        break missingId;
      }
      WifiTransferBinding binding_wifiDataLayout = WifiTransferBinding.bind(wifiDataLayout);

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new SettingsBinding((CoordinatorLayout) rootView, binding_batteryOptimizationLayout,
          binding_contactSupportLayout, binding_crashReportsLayout, binding_faqLayout,
          binding_infoLayout, binding_logoutLayout, binding_powerSaveModeLayout,
          binding_titleAppbarLayout, binding_trackerLayout, binding_userLayout,
          binding_wifiDataLayout);
    }
    // On reaching this point, id still holds the last ID tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
