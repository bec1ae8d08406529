/*
 * Inflates f_onboarding_welcome under a RelativeLayout root and exposes its single MaterialButton.
 * inflate hands the new tree to bind, which throws a NullPointerException naming welcome_button if
 * that button is absent.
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

public final class WelcomeOnboardingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton welcomeButton;

  private WelcomeOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton welcomeButton) {
    this.rootView = rootView;
    this.welcomeButton = welcomeButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater only uses parent for layout params; attaching, when asked, is done
    // by the addView below, before bind runs.
    View root = inflater.inflate(R.layout.f_onboarding_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.welcome_button;
      MaterialButton welcomeButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeButton == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or this cast throws ClassCastException.
      return new WelcomeOnboardingBinding((RelativeLayout) rootView, welcomeButton);
    }
    // welcome_button is the only lookup, so it is the only ID that can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
