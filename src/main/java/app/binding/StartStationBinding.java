/*
 * Binds a start-station view the caller has already inflated. It exposes the station name and
 * text, two buttons each with an icon and a label, and an edit layout. bind looks up all nine
 * children in a fixed order and stops with a NullPointerException naming the first absent ID, so a
 * binding exists only when every view is found. The constructor stores each lookup under a field
 * name that can differ from its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class StartStationBinding {
  private final LinearLayout rootView;

  /**
   * Holds the view with ID start_station_false; misdetectedIcon and misdetectedText hold the views
   * with its icon and text IDs.
   */
  public final LinearLayout misdetectedButton;

  public final ImageView misdetectedIcon;

  public final AppCompatTextView misdetectedText;

  /**
   * Bound from ID start_station_name.
   */
  public final TextView stationName;

  public final TextView startStationText;

  /**
   * Holds the view with ID start_station_true; correctIcon and startStationTrueText come from the
   * matching icon and text IDs.
   */
  public final LinearLayout correctButton;

  public final ImageView correctIcon;

  public final AppCompatTextView startStationTrueText;

  public final LinearLayout stationEditLayout;

  /**
   * Parameters keep the layout ID names, and each is assigned to its field name, so the argument
   * order in bind must follow this list exactly.
   */
  private StartStationBinding(LinearLayout rootView, LinearLayout startStationFalse,
      ImageView startStationFalseIcon, AppCompatTextView startStationFalseText,
      TextView startStationName, TextView startStationText, LinearLayout startStationTrue,
      ImageView startStationTrueIcon, AppCompatTextView startStationTrueText,
      LinearLayout stationEditLayout) {
    this.rootView = rootView;
    this.misdetectedButton = startStationFalse;
    this.misdetectedIcon = startStationFalseIcon;
    this.misdetectedText = startStationFalseText;
    this.stationName = startStationName;
    this.startStationText = startStationText;
    this.correctButton = startStationTrue;
    this.correctIcon = startStationTrueIcon;
    this.startStationTrueText = startStationTrueText;
    this.stationEditLayout = stationEditLayout;
  }

  /**
   * bind is the only factory, so the caller must pass a view that already contains every child
   * below.
   */
  public static StartStationBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.start_station_false;
      LinearLayout startStationFalse = ViewBindings.findChildViewById(rootView, id);
      if (startStationFalse == null) {
        break missingId;
      }

      id = R.id.start_station_false_icon;
      ImageView startStationFalseIcon = ViewBindings.findChildViewById(rootView, id);
      if (startStationFalseIcon == null) {
        break missingId;
      }

      id = R.id.start_station_false_text;
      AppCompatTextView startStationFalseText = ViewBindings.findChildViewById(rootView, id);
      if (startStationFalseText == null) {
        break missingId;
      }

      id = R.id.start_station_name;
      TextView startStationName = ViewBindings.findChildViewById(rootView, id);
      if (startStationName == null) {
        break missingId;
      }

      id = R.id.start_station_text;
      TextView startStationText = ViewBindings.findChildViewById(rootView, id);
      if (startStationText == null) {
        break missingId;
      }

      id = R.id.start_station_true;
      LinearLayout startStationTrue = ViewBindings.findChildViewById(rootView, id);
      if (startStationTrue == null) {
        break missingId;
      }

      id = R.id.start_station_true_icon;
      ImageView startStationTrueIcon = ViewBindings.findChildViewById(rootView, id);
      if (startStationTrueIcon == null) {
        break missingId;
      }

      id = R.id.start_station_true_text;
      AppCompatTextView startStationTrueText = ViewBindings.findChildViewById(rootView, id);
      if (startStationTrueText == null) {
        break missingId;
      }

      // This ID has no start_station prefix and is the same ID EndStationBinding looks up.
      id = R.id.station_edit_layout;
      LinearLayout stationEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationEditLayout == null) {
        break missingId;
      }

      // The passed view itself is cast, so it must be a LinearLayout or a ClassCastException
      // follows.
      return new StartStationBinding((LinearLayout) rootView, startStationFalse,
          startStationFalseIcon, startStationFalseText, startStationName, startStationText,
          startStationTrue, startStationTrueIcon, startStationTrueText, stationEditLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
