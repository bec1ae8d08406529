/*
 * Binds an info row: bind finds the button container and the right-arrow image under a
 * LinearLayout root, and getRoot hands back that root. A missing view makes bind throw a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class InfoItemBinding {
  private final LinearLayout root;

  public final RelativeLayout buttonContainer;

  public final ImageView infoRightArrow;

  private InfoItemBinding(LinearLayout root, RelativeLayout buttonContainer,
      ImageView infoRightArrow) {
    this.root = root;
    this.buttonContainer = buttonContainer;
    this.infoRightArrow = infoRightArrow;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static InfoItemBinding bind(View rootView) {
    int id;
    missingId: {
      // buttonContainer is checked first, so when both views are missing the error names it rather
      // than the arrow.
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.infoRightArrow;
      ImageView infoRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (infoRightArrow == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new InfoItemBinding((LinearLayout) rootView, buttonContainer, infoRightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
