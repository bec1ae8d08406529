/*
 * Binds the location-permission onboarding page. The three-argument inflate creates its views, and
 * bind finds the permission and skip buttons by ID. The permission button is looked up first. The
 * first button that is missing makes bind throw a NullPointerException with that button's resource
 * name. The returned binding holds both buttons and the RelativeLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class LocationPermissionBinding {
  private final RelativeLayout rootView;

  public final MaterialButton locationPermissionButton;

  public final MaterialButton skipLocationPermissionButton;

  private LocationPermissionBinding(RelativeLayout rootView,
      MaterialButton locationPermissionButton, MaterialButton skipLocationPermissionButton) {
    this.rootView = rootView;
    this.locationPermissionButton = locationPermissionButton;
    this.skipLocationPermissionButton = skipLocationPermissionButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LocationPermissionBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.location_permission_button;
      MaterialButton locationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionButton == null) {
        break missingId;
      }

      id = R.id.skip_location_permission_button;
      MaterialButton skipLocationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (skipLocationPermissionButton == null) {
        break missingId;
      }

      // Throws ClassCastException unless the page root is a RelativeLayout.
      return new LocationPermissionBinding((RelativeLayout) rootView, locationPermissionButton,
          skipLocationPermissionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LocationPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, the root goes to
    // the end of parent, which must not be null.
    View root = inflater.inflate(R.layout.f_onboarding_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
