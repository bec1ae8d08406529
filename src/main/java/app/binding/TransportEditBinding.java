/*
 * Binds a LinearLayout that serves as its own rootLayout and holds two icons, an inner
 * LinearLayout and two text views, all found by ID in bind. It offers only bind and exposes the
 * root through the public rootLayout field. An instance exists only when every view is found;
 * otherwise bind throws a NullPointerException naming the missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class TransportEditBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private rootView; both come from the single cast in bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ImageView transportIcon;

  @NonNull
  public final AppCompatTextView transportMode;

  @NonNull
  public final AppCompatTextView transportationModeTitle;

  private TransportEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull ImageView editIcon, @NonNull LinearLayout editLayout,
      @NonNull ImageView transportIcon, @NonNull AppCompatTextView transportMode,
      @NonNull AppCompatTextView transportationModeTitle) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.editIcon = editIcon;
    this.editLayout = editLayout;
    this.transportIcon = transportIcon;
    this.transportMode = transportMode;
    this.transportationModeTitle = transportationModeTitle;
  }

  @NonNull
  public static TransportEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is exposed as rootLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.transport_edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.transport_edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.transport_icon;
      ImageView transportIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportIcon == null) {
        break missingId;
      }

      id = R.id.transport_mode;
      AppCompatTextView transportMode = ViewBindings.findChildViewById(rootView, id);
      if (transportMode == null) {
        break missingId;
      }

      // This is the last lookup; the order decides which ID the message names when several are
      // absent.
      id = R.id.transportation_mode_title;
      AppCompatTextView transportationModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportationModeTitle == null) {
        break missingId;
      }

      // rootLayout is passed twice, filling both rootView and the public rootLayout field.
      return new TransportEditBinding(rootLayout, rootLayout, editIcon, editLayout,
          transportIcon, transportMode, transportationModeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
