/*
 * Binds the same empty-state pair of an image and a text view, and also exposes the root as
 * contentLayout. bind casts the root first, then finds the two children by ID, throwing and naming
 * the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class NoDataRelativeBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root view, stored under a second name.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final AppCompatTextView noDataText;

  private NoDataRelativeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView noDataImage,
      @NonNull AppCompatTextView noDataText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.noDataImage = noDataImage;
    this.noDataText = noDataText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataRelativeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-child check.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.no_data_image;
      ImageView noDataImage = ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      id = R.id.no_data_text;
      AppCompatTextView noDataText = ViewBindings.findChildViewById(rootView, id);
      if (noDataText == null) {
        break missingId;
      }

      return new NoDataRelativeBinding((RelativeLayout) rootView, contentLayout, noDataImage,
          noDataText);
    }
    // id is always assigned before a break can reach this line, because the cast above never
    // breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
