/*
 * Wraps a layout whose root is itself a TextView; with no child views to find, bind only checks
 * and casts the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ForgotPasswordBinding {
  @NonNull
  private final TextView rootView;

  private ForgotPasswordBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null argument is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ForgotPasswordBinding((TextView) rootView);
  }
}
