/*
 * Wraps any single view, with no lookups and no cast, so any view type is accepted.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding for a layout whose root is its only view.
 */
public final class SingleViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View contentView;

  private SingleViewBinding(@NonNull View rootView, @NonNull View contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @NonNull
  public static SingleViewBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument a NullPointerException named "rootView" at the
    // call.
    if (rootView == null) {
        throw new NullPointerException("rootView");
    }

    // The same view fills both fields.
    return new SingleViewBinding(rootView, rootView);
  }
}
