/*
 * Wraps the single logout button found under a RelativeLayout root; bind returns the binding or
 * throws if the button is missing.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class LogoutBinding {
  private final RelativeLayout root;

  public final MaterialButton logoutButton;

  private LogoutBinding(RelativeLayout root, MaterialButton logoutButton) {
    this.root = root;
    this.logoutButton = logoutButton;
  }

  public static LogoutBinding bind(View rootView) {
    int id = R.id.logoutButton;
    MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
    // With only one lookup no labeled block is needed, and the failure is reported inline with the
    // button's resource name.
    if (logoutButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LogoutBinding((RelativeLayout) rootView, logoutButton);
  }
}
