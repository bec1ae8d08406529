/*
 * Wraps a LinearLayout root that has no ID-bound children, so bind only checks for null and casts.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class EnableBleBinding {
  @NonNull
  private final LinearLayout rootView;

  private EnableBleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnableBleBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EnableBleBinding((LinearLayout) rootView);
  }
}
