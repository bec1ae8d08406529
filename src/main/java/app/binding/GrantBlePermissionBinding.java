/*
 * Holds only its LinearLayout root; bind does no child lookups and needs just a non-null View that
 * is a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class GrantBlePermissionBinding {
  @NonNull
  private final LinearLayout rootView;

  private GrantBlePermissionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrantBlePermissionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any View other than a LinearLayout fails here with ClassCastException.
    return new GrantBlePermissionBinding((LinearLayout) rootView);
  }
}
