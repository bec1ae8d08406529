/*
 * Inflates the f_onboarding_power_save_mode layout under a RelativeLayout root and exposes its two
 * MaterialButtons. inflate hands the new tree to bind, which looks up each button by ID. If a
 * button is absent, bind throws a NullPointerException naming the first absent ID, so a returned
 * binding always holds both buttons. Only the three-argument inflate is offered, so callers must
 * state the parent and the attach choice.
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

public final class PowerSaveModeOnboardingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton powerSaveModeButton;

  @NonNull
  public final MaterialButton skipPowerSaveModeButton;

  private PowerSaveModeOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton powerSaveModeButton,
      @NonNull MaterialButton skipPowerSaveModeButton) {
    this.rootView = rootView;
    this.powerSaveModeButton = powerSaveModeButton;
    this.skipPowerSaveModeButton = skipPowerSaveModeButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerSaveModeOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false, so the inflater only uses parent for layout params;
    // attaching, when requested, happens through addView.
    View root = inflater.inflate(R.layout.f_onboarding_power_save_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerSaveModeOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, so if both buttons are absent the message names
    // power_save_mode_button.
    missingId: {
      id = R.id.power_save_mode_button;
      MaterialButton powerSaveModeButton = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeButton == null) {
        break missingId;
      }

      id = R.id.skip_power_save_mode_button;
      MaterialButton skipPowerSaveModeButton = ViewBindings.findChildViewById(rootView, id);
      if (skipPowerSaveModeButton == null) {
        break missingId;
      }

      return new PowerSaveModeOnboardingBinding((RelativeLayout) rootView, powerSaveModeButton,
          skipPowerSaveModeButton);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
