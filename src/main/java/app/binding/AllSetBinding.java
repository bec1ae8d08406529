/*
 * Binds the onboarding "all set" layout to its one button. inflate builds the tree and hands it to
 * bind, and bind either returns the root with the button or throws with the missing ID's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class AllSetBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton allSetButton;

  private AllSetBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton allSetButton) {
    this.rootView = rootView;
    this.allSetButton = allSetButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent with attachToParent true fails at addView, because the inflater never attaches
   * the view itself.
   */
  @NonNull
  public static AllSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_onboarding_all_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllSetBinding bind(@NonNull View rootView) {
    int id;
    // The block holds one lookup; the break skips the return so the code after the block builds
    // the error from id.
    missingId: {
      id = R.id.all_set_button;
      MaterialButton allSetButton = ViewBindings.findChildViewById(rootView, id);
      if (allSetButton == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root.
      return new AllSetBinding((RelativeLayout) rootView, allSetButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
