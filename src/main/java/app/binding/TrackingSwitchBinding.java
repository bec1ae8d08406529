/*
 * Binds a tracking toggle: bind finds a SwitchCompat and its hint text view under a LinearLayout
 * root and returns them together. If either is missing, it throws a NullPointerException with that
 * view's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class TrackingSwitchBinding {
  private final LinearLayout root;

  public final SwitchCompat trackingOnSwitch;

  public final AppCompatTextView trackingOnSwitchHint;

  private TrackingSwitchBinding(LinearLayout root, SwitchCompat trackingOnSwitch,
      AppCompatTextView trackingOnSwitchHint) {
    this.root = root;
    this.trackingOnSwitch = trackingOnSwitch;
    this.trackingOnSwitchHint = trackingOnSwitchHint;
  }

  public static TrackingSwitchBinding bind(View rootView) {
    int id;
    // The switch is looked up before its hint, so if both are absent the error names
    // trackingOnSwitch.
    missingId: {
      id = R.id.trackingOnSwitch;
      SwitchCompat trackingOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (trackingOnSwitch == null) {
        break missingId;
      }

      id = R.id.trackingOnSwitchHint;
      AppCompatTextView trackingOnSwitchHint = ViewBindings.findChildViewById(rootView, id);
      if (trackingOnSwitchHint == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new TrackingSwitchBinding((LinearLayout) rootView, trackingOnSwitch, trackingOnSwitchHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
