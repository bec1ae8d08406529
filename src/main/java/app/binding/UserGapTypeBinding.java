/*
 * Binds a gap-type chooser tree to two options, stay and track, each a LinearLayout container with
 * a text view. bind casts the root first, then finds the four descendants in order, stay before
 * track and container before text. It throws with the first missing ID's resource name, or returns
 * the views with the root kept in both rootView and rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class UserGapTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout typeStayLayout;

  @NonNull
  public final AppCompatTextView typeStayText;

  @NonNull
  public final LinearLayout typeTrackLayout;

  @NonNull
  public final AppCompatTextView typeTrackText;

  private UserGapTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout typeStayLayout,
      @NonNull AppCompatTextView typeStayText, @NonNull LinearLayout typeTrackLayout,
      @NonNull AppCompatTextView typeTrackText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.typeStayLayout = typeStayLayout;
    this.typeStayText = typeStayText;
    this.typeTrackLayout = typeTrackLayout;
    this.typeTrackText = typeTrackText;
  }

  @NonNull
  public static UserGapTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the lookups, the cast runs first, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // From here each lookup sets id, so a break reports the absent view: if the track text is
      // missing, id is user_gap_annotation_type_track_text.
      id = R.id.user_gap_annotation_type_stay_layout;
      LinearLayout typeStayLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeStayLayout == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_type_stay_text;
      AppCompatTextView typeStayText = ViewBindings.findChildViewById(rootView, id);
      if (typeStayText == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_type_track_layout;
      LinearLayout typeTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeTrackLayout == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_type_track_text;
      AppCompatTextView typeTrackText = ViewBindings.findChildViewById(rootView, id);
      if (typeTrackText == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same view.
      return new UserGapTypeBinding((LinearLayout) rootView, rootLayout, typeStayLayout,
          typeStayText, typeTrackLayout, typeTrackText);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
