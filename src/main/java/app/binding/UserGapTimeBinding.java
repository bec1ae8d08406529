/*
 * Holds a gap-time form's views: for arrival and for departure, a container LinearLayout, a picker
 * TextView and a label TextView, plus the root. bind searches an existing tree for the six
 * descendants, all three arrival views before the departure views. It throws at the first missing
 * one, naming its ID. Otherwise it casts the root and returns every view, with the root stored as
 * both rootView and rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class UserGapTimeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout arrivalTimeLayout;

  /**
   * The picker and the text view are both plain TextViews, so the field type alone does not tell
   * them apart; only the ID does.
   */
  @NonNull
  public final TextView arrivalTimePicker;

  @NonNull
  public final TextView arrivalTimeText;

  @NonNull
  public final LinearLayout departureTimeLayout;

  @NonNull
  public final TextView departureTimePicker;

  @NonNull
  public final TextView departureTimeText;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private UserGapTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout arrivalTimeLayout, @NonNull TextView arrivalTimePicker,
      @NonNull TextView arrivalTimeText, @NonNull LinearLayout departureTimeLayout,
      @NonNull TextView departureTimePicker, @NonNull TextView departureTimeText,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.arrivalTimeLayout = arrivalTimeLayout;
    this.arrivalTimePicker = arrivalTimePicker;
    this.arrivalTimeText = arrivalTimeText;
    this.departureTimeLayout = departureTimeLayout;
    this.departureTimePicker = departureTimePicker;
    this.departureTimeText = departureTimeText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static UserGapTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break reports the missing view: if the departure
    // picker is absent, id is user_gap_annotation_departure_time_picker and the departure text
    // view is never searched.
    missingId: {
      id = R.id.user_gap_annotation_arrival_time_layout;
      LinearLayout arrivalTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeLayout == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_arrival_time_picker;
      TextView arrivalTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimePicker == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_arrival_time_text_view;
      TextView arrivalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeText == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_departure_time_layout;
      LinearLayout departureTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeLayout == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_departure_time_picker;
      TextView departureTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (departureTimePicker == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_departure_time_text_view;
      TextView departureTimeText = ViewBindings.findChildViewById(rootView, id);
      if (departureTimeText == null) {
        break missingId;
      }

      // The cast runs only after all six views are found, so missing-view errors come before a
      // ClassCastException from a wrong root type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The root is passed twice, once cast inline and once as rootLayout.
      return new UserGapTimeBinding((LinearLayout) rootView, arrivalTimeLayout,
          arrivalTimePicker, arrivalTimeText, departureTimeLayout, departureTimePicker,
          departureTimeText, rootLayout);
    }
    // id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
