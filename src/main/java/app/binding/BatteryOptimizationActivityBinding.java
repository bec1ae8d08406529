/*
 * Turns the battery-optimization screen layout into typed fields. inflate builds the view tree and
 * hands its root to bind. bind looks up, in a fixed order, a button, a footer text and an included
 * app bar, and wraps them. Binding stops at the first view that is absent and reports it by
 * resource name in a NullPointerException. The app bar is bound through its own binding class, so
 * its children are checked too.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class BatteryOptimizationActivityBinding {
  private final RelativeLayout rootView;

  public final MaterialButton batteryOptimizationButton;

  public final AppCompatTextView batteryOptimizationFaqFooter;

  /**
   * Holds the binding TitleAppbarBinding.bind builds from the include's root view, not the raw
   * view, so callers reach the app bar's children through it.
   */
  public final TitleAppbarBinding titleAppbarLayout;

  private BatteryOptimizationActivityBinding(RelativeLayout rootView,
      MaterialButton batteryOptimizationButton, AppCompatTextView batteryOptimizationFaqFooter,
      TitleAppbarBinding titleAppbarLayout) {
    this.rootView = rootView;
    this.batteryOptimizationButton = batteryOptimizationButton;
    this.batteryOptimizationFaqFooter = batteryOptimizationFaqFooter;
    this.titleAppbarLayout = titleAppbarLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BatteryOptimizationActivityBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.battery_optimization_button;
      MaterialButton batteryOptimizationButton = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationButton == null) {
        break missingId;
      }

      id = R.id.battery_optimization_faq_footer;
      AppCompatTextView batteryOptimizationFaqFooter = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationFaqFooter == null) {
        break missingId;
      }

      id = R.id.title_appbar_layout;
      View titleAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAppbarLayout == null) {
        break missingId;
      }
      // Nested binding runs as soon as the include is found; a missing child inside the app bar
      // throws from TitleAppbarBinding, not from this method.
      TitleAppbarBinding binding_titleAppbarLayout = TitleAppbarBinding.bind(titleAppbarLayout);

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new BatteryOptimizationActivityBinding((RelativeLayout) rootView, batteryOptimizationButton,
          batteryOptimizationFaqFooter, binding_titleAppbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BatteryOptimizationActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent, no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static BatteryOptimizationActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching is left to the addView below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.a_battery_optimization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
