/*
 * Binds a LinearLayout containing one text view, found by the tracking_off_text_view ID. bind
 * throws naming that ID when the view is absent; otherwise it casts the root to LinearLayout,
 * which getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class TrackingOffBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView trackingOffTextView;

  private TrackingOffBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView trackingOffTextView) {
    this.rootView = rootView;
    this.trackingOffTextView = trackingOffTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingOffBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // With only one lookup, the throw below can only ever name tracking_off_text_view.
    missingId: {
      id = R.id.tracking_off_text_view;
      AppCompatTextView trackingOffTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackingOffTextView == null) {
        break missingId;
      }

      return new TrackingOffBinding((LinearLayout) rootView, trackingOffTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is an unchecked NullPointerException whose message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
