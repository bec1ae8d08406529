/*
 * Binds the authentication activity layout, whose CoordinatorLayout root holds four included
 * sections: a chooser, a login form, a progress bar and a progress overlay. inflate creates the
 * layout and hands it to bind. bind finds each section by ID in order, builds its nested binding,
 * and throws naming the first absent view. An instance therefore exists only when all four
 * sections were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class AuthActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AuthContentBinding chooserLayout;

  @NonNull
  public final LoginBinding loginLayout;

  @NonNull
  public final ProgressBarBinding progressBarLayout;

  @NonNull
  public final ProgressOverlayBinding progressBarOverlayLayout;

  private AuthActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AuthContentBinding chooserBinding, @NonNull LoginBinding loginBinding,
      @NonNull ProgressBarBinding progressBarBinding,
      @NonNull ProgressOverlayBinding progressOverlayBinding) {
    this.rootView = rootView;
    this.chooserLayout = chooserBinding;
    this.loginLayout = loginBinding;
    this.progressBarLayout = progressBarBinding;
    this.progressBarOverlayLayout = progressOverlayBinding;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root, not the parent; if
    // attaching is requested it happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.a_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // A null lookup breaks to the code after this block, where id still holds the ID that failed.
    missingId: {
      id = R.id.chooser_layout;
      View chooserView = ViewBindings.findChildViewById(rootView, id);
      if (chooserView == null) {
        break missingId;
      }
      // The nested bind checks that section's own children and can throw for them too.
      AuthContentBinding chooserBinding = AuthContentBinding.bind(chooserView);

      id = R.id.login_layout;
      View loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }
      LoginBinding loginBinding = LoginBinding.bind(loginView);

      id = R.id.progress_bar_layout;
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      ProgressBarBinding progressBarBinding = ProgressBarBinding.bind(progressBarView);

      id = R.id.progress_bar_overlay_layout;
      View progressOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlayView == null) {
        break missingId;
      }
      ProgressOverlayBinding progressOverlayBinding = ProgressOverlayBinding.bind(progressOverlayView);

      // The root cast fails with ClassCastException if the layout root is not a CoordinatorLayout.
      return new AuthActivityBinding((CoordinatorLayout) rootView, chooserBinding, loginBinding,
          progressBarBinding, progressOverlayBinding);
    }
    // The message ends with the absent view's full resource name in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
