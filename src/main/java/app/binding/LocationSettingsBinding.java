/*
 * Binds the location-settings onboarding page: a button for opening settings, a content text and a
 * skip button. inflate builds the page from its layout, and bind then resolves the three views by
 * ID in that order. The first view that cannot be found stops binding with a NullPointerException
 * that names its resource. A binding is only ever returned with all three fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class LocationSettingsBinding {
  private final RelativeLayout rootView;

  public final MaterialButton locationSettingsButton;

  /**
   * The content text is bound as an AppCompatTextView, so the layout view with this ID must be
   * one, or assigning the lookup result fails at runtime.
   */
  public final AppCompatTextView locationSettingsContent;

  public final MaterialButton skipLocationSettingsButton;

  private LocationSettingsBinding(RelativeLayout rootView,
      MaterialButton locationSettingsButton, AppCompatTextView locationSettingsContent,
      MaterialButton skipLocationSettingsButton) {
    this.rootView = rootView;
    this.locationSettingsButton = locationSettingsButton;
    this.locationSettingsContent = locationSettingsContent;
    this.skipLocationSettingsButton = skipLocationSettingsButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LocationSettingsBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.location_settings_button;
      MaterialButton locationSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsButton == null) {
        break missingId;
      }

      id = R.id.location_settings_content;
      AppCompatTextView locationSettingsContent = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsContent == null) {
        break missingId;
      }

      id = R.id.skip_location_settings_button;
      MaterialButton skipLocationSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (skipLocationSettingsButton == null) {
        break missingId;
      }

      // The cast needs the page root to be a RelativeLayout.
      return new LocationSettingsBinding((RelativeLayout) rootView, locationSettingsButton,
          locationSettingsContent, skipLocationSettingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LocationSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so layout params come from parent without adding the view; the
    // flag then decides whether addView runs, and true needs a non-null parent.
    View root = inflater.inflate(R.layout.f_onboarding_location_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
