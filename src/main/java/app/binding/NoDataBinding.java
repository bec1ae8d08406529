/*
 * Binds an empty-state layout: a RelativeLayout with an image and a text view. bind looks up both
 * children by ID and throws naming the first that is absent; otherwise it returns the populated
 * binding, and getRoot exposes the RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class NoDataBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView noDataImage;

  @NonNull
  public final AppCompatTextView noDataText;

  private NoDataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView noDataImage,
      @NonNull AppCompatTextView noDataText) {
    this.rootView = rootView;
    this.noDataImage = noDataImage;
    this.noDataText = noDataText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // A null result breaks out with id at the missing child's ID, leading to the throw below.
    missingId: {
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

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new NoDataBinding((RelativeLayout) rootView, noDataImage, noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
