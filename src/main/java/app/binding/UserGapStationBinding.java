/*
 * Holds a gap-station form's views: a text input and its enclosing input layout for the end
 * station, the same pair for the start station, and the LinearLayout root. bind searches an
 * existing tree in the order end input, end layout, start input, start layout. It throws on the
 * first one it cannot find, or returns them all with the root. The root is stored both privately
 * and as the public rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.toi.spor.R;

public final class UserGapStationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText endStationEdit;

  @NonNull
  public final TextInputLayout endStationLayout;

  @NonNull
  public final TextInputEditText startStationEdit;

  @NonNull
  public final TextInputLayout startStationLayout;

  /**
   * The same object as rootView, exposed publicly.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private UserGapStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText endStationEdit, @NonNull TextInputLayout endStationLayout,
      @NonNull TextInputEditText startStationEdit, @NonNull TextInputLayout startStationLayout,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.endStationEdit = endStationEdit;
    this.endStationLayout = endStationLayout;
    this.startStationEdit = startStationEdit;
    this.startStationLayout = startStationLayout;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static UserGapStationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break exits with the failing ID: a missing start-station
    // layout leaves id as user_gap_annotation_start_station_layout.
    missingId: {
      // The end station is checked before the start station, so when both are missing the end
      // station's ID is the one reported.
      id = R.id.user_gap_annotation_end_station;
      TextInputEditText endStationEdit = ViewBindings.findChildViewById(rootView, id);
      if (endStationEdit == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_end_station_layout;
      TextInputLayout endStationLayout = ViewBindings.findChildViewById(rootView, id);
      if (endStationLayout == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_start_station;
      TextInputEditText startStationEdit = ViewBindings.findChildViewById(rootView, id);
      if (startStationEdit == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_start_station_layout;
      TextInputLayout startStationLayout = ViewBindings.findChildViewById(rootView, id);
      if (startStationLayout == null) {
        break missingId;
      }

      // The cast follows the lookups, so missing views are reported before a wrong root type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new UserGapStationBinding((LinearLayout) rootView, endStationEdit,
          endStationLayout, startStationEdit, startStationLayout, rootLayout);
    }
    // The failing ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
