/*
 * Binds an existing stats tree to three text views for count, distance and duration. bind looks up
 * each view in turn. It returns them with the LinearLayout root or throws, naming the first ID
 * that was not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class PeekStatsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView peekCount;

  @NonNull
  public final AppCompatTextView peekDistance;

  @NonNull
  public final AppCompatTextView peekDuration;

  private PeekStatsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView peekCount,
      @NonNull AppCompatTextView peekDistance, @NonNull AppCompatTextView peekDuration) {
    this.rootView = rootView;
    this.peekCount = peekCount;
    this.peekDistance = peekDistance;
    this.peekDuration = peekDuration;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeekStatsBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break reports the view that failed: a missing distance
    // view exits with id equal to peek_distance.
    missingId: {
      id = R.id.peek_count;
      AppCompatTextView peekCount = ViewBindings.findChildViewById(rootView, id);
      if (peekCount == null) {
        break missingId;
      }

      id = R.id.peek_distance;
      AppCompatTextView peekDistance = ViewBindings.findChildViewById(rootView, id);
      if (peekDistance == null) {
        break missingId;
      }

      id = R.id.peek_duration;
      AppCompatTextView peekDuration = ViewBindings.findChildViewById(rootView, id);
      if (peekDuration == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PeekStatsBinding((LinearLayout) rootView, peekCount, peekDistance, peekDuration);
    }
    // getResourceName converts the failing ID to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
