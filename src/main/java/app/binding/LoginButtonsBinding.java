/*
 * Binds a LinearLayout holding a login button and a register button, both MaterialButton
 * instances. bind finds the two by ID in that order and throws naming the first absent one;
 * otherwise every field is set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class LoginButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton registerButton;

  private LoginButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton loginButton,
      @NonNull MaterialButton registerButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
  }

  @NonNull
  public static LoginButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // On a null lookup, the break jumps past the return to the throw, with id still naming the
    // button that was absent.
    missingId: {
      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LoginButtonsBinding((LinearLayout) rootView, loginButton, registerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
