/*
 * Binds the power-save-mode screen: one button and an included title app bar. inflate builds the
 * views, and bind finds the button first and then the include. The include is wrapped with
 * TitleAppbarBinding.bind, so the app bar's own children are checked at the same time. The first
 * absent view is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class PowerSaveModeBinding {
  private final RelativeLayout rootView;

  public final MaterialButton powerSaveModeButton;

  public final TitleAppbarBinding titleAppbarLayout;

  private PowerSaveModeBinding(RelativeLayout rootView, MaterialButton powerSaveModeButton,
      TitleAppbarBinding titleAppbarLayout) {
    this.rootView = rootView;
    this.powerSaveModeButton = powerSaveModeButton;
    this.titleAppbarLayout = titleAppbarLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PowerSaveModeBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.power_save_mode_button;
      MaterialButton powerSaveModeButton = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeButton == null) {
        break missingId;
      }

      id = R.id.title_appbar_layout;
      View titleAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAppbarLayout == null) {
        break missingId;
      }
      // The nested bind throws from TitleAppbarBinding if the app bar is missing one of its own
      // children, before this binding is built.
      TitleAppbarBinding binding_titleAppbarLayout = TitleAppbarBinding.bind(titleAppbarLayout);

      // The cast needs the root to be a RelativeLayout.
      return new PowerSaveModeBinding((RelativeLayout) rootView, powerSaveModeButton,
          binding_titleAppbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PowerSaveModeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PowerSaveModeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching needs attachToParent true and a
    // non-null parent.
    View root = inflater.inflate(R.layout.a_power_save_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
