/*
 * Holds typed references to the views of the onboarding battery-optimization layout: two buttons
 * and a footer text view. inflate creates the tree from the layout and passes its root to bind, or
 * callers bind an existing tree directly. bind looks up each view by ID in order, stops at the
 * first that is absent, and throws with that ID's resource name. Otherwise it returns a binding
 * whose fields all hold views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class BatteryOptimizationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton batteryOptimizationButton;

  @NonNull
  public final AppCompatTextView batteryOptimizationContentFooter;

  @NonNull
  public final MaterialButton skipBatteryOptimizationButton;

  private BatteryOptimizationBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton batteryOptimizationButton,
      @NonNull AppCompatTextView batteryOptimizationContentFooter,
      @NonNull MaterialButton skipBatteryOptimizationButton) {
    this.rootView = rootView;
    this.batteryOptimizationButton = batteryOptimizationButton;
    this.batteryOptimizationContentFooter = batteryOptimizationContentFooter;
    this.skipBatteryOptimizationButton = skipBatteryOptimizationButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes the layout parameters;
    // attaching happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.f_onboarding_battery_optimization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryOptimizationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so when a break exits the block, the
    // message names the view that failed: for example, a missing footer leaves id as
    // battery_optimization_content_footer.
    missingId: {
      id = R.id.battery_optimization_button;
      MaterialButton batteryOptimizationButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationButton == null) {
        break missingId;
      }

      id = R.id.battery_optimization_content_footer;
      AppCompatTextView batteryOptimizationContentFooter = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationContentFooter == null) {
        break missingId;
      }

      id = R.id.skip_battery_optimization_button;
      MaterialButton skipBatteryOptimizationButton = ViewBindings.findChildViewById(rootView, id);
      if (skipBatteryOptimizationButton == null) {
        break missingId;
      }

      // All three views were found; the cast requires the root to be a RelativeLayout.
      return new BatteryOptimizationBinding((RelativeLayout) rootView, batteryOptimizationButton,
          batteryOptimizationContentFooter, skipBatteryOptimizationButton);
    }
    // getResourceName gives a readable name in place of the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
