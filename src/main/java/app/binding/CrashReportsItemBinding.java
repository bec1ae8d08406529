/*
 * Binds the crash-reports row. bind finds crashReportsSwitch under the given root and wraps both
 * views, or throws a NullPointerException naming the resource when the switch is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

/**
 * Binding for the crash-reports row. Its only required child is the SwitchCompat
 * crashReportsSwitch.
 */
public final class CrashReportsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat crashReportsSwitch;

  private CrashReportsItemBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat crashReportsSwitch) {
    this.rootView = rootView;
    this.crashReportsSwitch = crashReportsSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashReportsItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the labelled block skips the return, so the throw below runs only after a
    // null lookup.
    missingId: {
      id = R.id.crashReportsSwitch;
      SwitchCompat crashReportsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (crashReportsSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new CrashReportsItemBinding((LinearLayout) rootView, crashReportsSwitch);
    }
    // id still holds R.id.crashReportsSwitch, the only lookup, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
