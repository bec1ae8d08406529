/*
 * Binds a RelativeLayout row for a mode of transport: a text view, an icon and an edit icon, with
 * the root also exposed as transportLayout. It has the same shape and lookup order as
 * PurposeOfStayBinding. bind checks transport_edit_icon, casts the root, then checks
 * transport_icon and transport_mode, and throws naming the first child that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class TransportModeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView transportEditIcon;

  /**
   * The same object as the root view, held under a second name.
   */
  @NonNull
  public final RelativeLayout transportLayout;

  @NonNull
  public final ImageView transportIcon;

  @NonNull
  public final AppCompatTextView transportModeText;

  private TransportModeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView transportEditIcon, @NonNull RelativeLayout transportLayout,
      @NonNull ImageView transportIcon, @NonNull AppCompatTextView transportModeText) {
    this.rootView = rootView;
    this.transportEditIcon = transportEditIcon;
    this.transportLayout = transportLayout;
    this.transportIcon = transportIcon;
    this.transportModeText = transportModeText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.transport_edit_icon;
      ImageView transportEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportEditIcon == null) {
        break missingId;
      }

      // This cast runs only after the edit icon was found, so a missing edit icon is reported
      // before a wrong root type.
      RelativeLayout transportLayout = (RelativeLayout) rootView;

      id = R.id.transport_icon;
      ImageView transportIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportIcon == null) {
        break missingId;
      }

      id = R.id.transport_mode;
      AppCompatTextView transportModeText = ViewBindings.findChildViewById(rootView, id);
      if (transportModeText == null) {
        break missingId;
      }

      return new TransportModeBinding((RelativeLayout) rootView, transportEditIcon, transportLayout,
          transportIcon, transportModeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the absent view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
