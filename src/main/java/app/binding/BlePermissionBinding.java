/*
 * Gives typed access to the BLE permission onboarding page. inflate builds the page from its
 * layout, and bind then finds the grant and skip buttons by ID. The grant button is looked up
 * first, then skip. The first button that is absent ends binding with a NullPointerException
 * carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class BlePermissionBinding {
  private final RelativeLayout rootView;

  public final MaterialButton blePermissionButton;

  public final MaterialButton skipBlePermissionButton;

  private BlePermissionBinding(RelativeLayout rootView, MaterialButton blePermissionButton,
      MaterialButton skipBlePermissionButton) {
    this.rootView = rootView;
    this.blePermissionButton = blePermissionButton;
    this.skipBlePermissionButton = skipBlePermissionButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BlePermissionBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ble_permission_button;
      MaterialButton blePermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (blePermissionButton == null) {
        break missingId;
      }

      id = R.id.skip_ble_permission_button;
      MaterialButton skipBlePermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (skipBlePermissionButton == null) {
        break missingId;
      }

      // The page root must be a RelativeLayout for this cast to succeed, or a ClassCastException
      // is thrown.
      return new BlePermissionBinding((RelativeLayout) rootView, blePermissionButton,
          skipBlePermissionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static BlePermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; when attachToParent is true, the root is added as
    // parent's last child, and a null parent would then throw.
    View root = inflater.inflate(R.layout.f_onboarding_ble_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
