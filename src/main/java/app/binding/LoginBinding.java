/*
 * Binds an existing login tree to its image, email and password inputs, submit button, and a
 * nested forgot-password binding. bind looks up five descendants in order. For the forgot-password
 * view it builds a child binding with ForgotPasswordBinding.bind before continuing. If a lookup
 * returns null, the remaining ones are skipped and the exception names the missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import no.toi.spor.R;

public final class LoginBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final ForgotPasswordBinding forgotPasswordLayout;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * The parameter names follow the layout IDs, while the fields use other names: emailEdit is
   * stored as emailInput, loginButton as submitButton and passwordEdit as passwordInput.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
      @NonNull TextInputEditText emailEdit,
      @NonNull ForgotPasswordBinding forgotPasswordLayout, @NonNull MaterialButton loginButton,
      @NonNull TextInputEditText passwordEdit) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.emailInput = emailEdit;
    this.forgotPasswordLayout = forgotPasswordLayout;
    this.submitButton = loginButton;
    this.passwordInput = passwordEdit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a_auth_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.email_edit;
      TextInputEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.forgot_password_layout;
      // Found as a plain View because its own binding does the typed lookups inside it.
      View forgotPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLayout == null) {
        break missingId;
      }
      // The nested bind runs before login_button and password_edit are checked, so its outcome
      // comes before theirs.
      ForgotPasswordBinding binding_forgotPasswordLayout = ForgotPasswordBinding.bind(forgotPasswordLayout);

      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.password_edit;
      TextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LoginBinding((LinearLayout) rootView, avatarImage, emailEdit,
          binding_forgotPasswordLayout, loginButton, passwordEdit);
    }
    // id holds the last ID tried, which names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
