/*
 * Wraps a layout made of a bare LinearLayout root, so bind has no children to look up.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LegendBinding {
  @NonNull
  private final LinearLayout rootView;

  private LegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new LegendBinding((LinearLayout) rootView);
  }
}
