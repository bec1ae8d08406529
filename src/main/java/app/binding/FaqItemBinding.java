/*
 * Binds an FAQ row: bind finds the button container and the right-arrow image under a LinearLayout
 * root and returns them in one object, or throws with the resource name of the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class FaqItemBinding {
  private final LinearLayout root;

  public final RelativeLayout buttonContainer;

  public final ImageView faqRightArrow;

  private FaqItemBinding(LinearLayout root, RelativeLayout buttonContainer, ImageView faqRightArrow) {
    this.root = root;
    this.buttonContainer = buttonContainer;
    this.faqRightArrow = faqRightArrow;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static FaqItemBinding bind(View rootView) {
    int id;
    // The container is looked up before the arrow, so when both are absent the reported id is
    // R.id.buttonContainer.
    missingId: {
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.faqRightArrow;
      ImageView faqRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (faqRightArrow == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; another type throws ClassCastException.
      return new FaqItemBinding((LinearLayout) rootView, buttonContainer, faqRightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
