/*
 * Binds an empty-state view: bind finds an image and a text view under a RelativeLayout root, and
 * getRoot returns that root. A missing view makes bind throw a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class NoDataBinding2 {
  private final RelativeLayout root;

  public final ImageView noDataImage;

  public final AppCompatTextView noDataText;

  private NoDataBinding2(RelativeLayout root, ImageView noDataImage, AppCompatTextView noDataText) {
    this.root = root;
    this.noDataImage = noDataImage;
    this.noDataText = noDataText;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static NoDataBinding2 bind(View rootView) {
    int id;
    // The image is looked up before the text, so the image id is reported when both are absent.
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

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new NoDataBinding2((RelativeLayout) rootView, noDataImage, noDataText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
