/*
 * Binds an end-station view that the caller has already inflated. It exposes the station name and
 * text, two buttons each with an icon and a label, and an edit layout. bind looks up nine children
 * in a fixed order and throws a NullPointerException naming the first absent ID, so nothing is
 * wrapped unless all nine are present. Field names differ from the layout IDs, so the constructor
 * maps each lookup result to its field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class EndStationBinding {
  private final LinearLayout rootView;

  /**
   * Holds the view with ID end_station_false; misdetectedIcon and misdetectedText hold the views
   * with its icon and text IDs.
   */
  public final LinearLayout misdetectedButton;

  public final ImageView misdetectedIcon;

  public final AppCompatTextView misdetectedText;

  /**
   * Bound from ID end_station_name.
   */
  public final TextView stationName;

  public final TextView endStationText;

  /**
   * Holds the view with ID end_station_true; correctIcon and endStationTrueText are bound from the
   * matching icon and text IDs.
   */
  public final LinearLayout correctButton;

  public final ImageView correctIcon;

  public final AppCompatTextView endStationTrueText;

  public final LinearLayout stationEditLayout;

  /**
   * Parameters keep the layout ID names and each one is stored under its field name, so the
   * argument order in bind must match this list.
   */
  private EndStationBinding(LinearLayout rootView, LinearLayout endStationFalse,
      ImageView endStationFalseIcon, AppCompatTextView endStationFalseText, TextView endStationName,
      TextView endStationText, LinearLayout endStationTrue, ImageView endStationTrueIcon,
      AppCompatTextView endStationTrueText, LinearLayout stationEditLayout) {
    this.rootView = rootView;
    this.misdetectedButton = endStationFalse;
    this.misdetectedIcon = endStationFalseIcon;
    this.misdetectedText = endStationFalseText;
    this.stationName = endStationName;
    this.endStationText = endStationText;
    this.correctButton = endStationTrue;
    this.correctIcon = endStationTrueIcon;
    this.endStationTrueText = endStationTrueText;
    this.stationEditLayout = stationEditLayout;
  }

  /**
   * bind is the only way to build one, from a view the caller supplies; that view must contain
   * every child below.
   */
  public static EndStationBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.end_station_false;
      LinearLayout endStationFalse = ViewBindings.findChildViewById(rootView, id);
      if (endStationFalse == null) {
        break missingId;
      }

      id = R.id.end_station_false_icon;
      ImageView endStationFalseIcon = ViewBindings.findChildViewById(rootView, id);
      if (endStationFalseIcon == null) {
        break missingId;
      }

      id = R.id.end_station_false_text;
      AppCompatTextView endStationFalseText = ViewBindings.findChildViewById(rootView, id);
      if (endStationFalseText == null) {
        break missingId;
      }

      id = R.id.end_station_name;
      TextView endStationName = ViewBindings.findChildViewById(rootView, id);
      if (endStationName == null) {
        break missingId;
      }

      id = R.id.end_station_text;
      TextView endStationText = ViewBindings.findChildViewById(rootView, id);
      if (endStationText == null) {
        break missingId;
      }

      id = R.id.end_station_true;
      LinearLayout endStationTrue = ViewBindings.findChildViewById(rootView, id);
      if (endStationTrue == null) {
        break missingId;
      }

      id = R.id.end_station_true_icon;
      ImageView endStationTrueIcon = ViewBindings.findChildViewById(rootView, id);
      if (endStationTrueIcon == null) {
        break missingId;
      }

      id = R.id.end_station_true_text;
      AppCompatTextView endStationTrueText = ViewBindings.findChildViewById(rootView, id);
      if (endStationTrueText == null) {
        break missingId;
      }

      // Unlike the other IDs looked up here, this one has no end_station prefix;
      // StartStationBinding looks up the same ID.
      id = R.id.station_edit_layout;
      LinearLayout stationEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (stationEditLayout == null) {
        break missingId;
      }

      // The passed view itself is cast, not one of its children, so it must be a LinearLayout.
      return new EndStationBinding((LinearLayout) rootView, endStationFalse, endStationFalseIcon,
          endStationFalseText, endStationName, endStationText, endStationTrue, endStationTrueIcon,
          endStationTrueText, stationEditLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
