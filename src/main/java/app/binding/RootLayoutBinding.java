/*
 * Wraps a LinearLayout root that has no child views; bind rejects null with a
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class RootLayoutBinding {
  private final LinearLayout root;

  private RootLayoutBinding(LinearLayout root) {
    this.root = root;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static RootLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null view that is not a LinearLayout throws ClassCastException here.
    return new RootLayoutBinding((LinearLayout) rootView);
  }
}
