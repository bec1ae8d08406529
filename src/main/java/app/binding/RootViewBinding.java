/*
 * Wraps a given view after a null check; bind throws a NullPointerException with message rootView
 * when handed null.
 */
package app.binding;

import android.view.View;

public final class RootViewBinding {
  private final View rootView;

  private RootViewBinding(View rootView) {
    this.rootView = rootView;
  }

  public static RootViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootViewBinding(rootView);
  }
}
