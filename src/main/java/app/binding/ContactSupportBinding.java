/*
 * Wraps an inflated LinearLayout and exposes two views found beneath it by ID, a RelativeLayout
 * and an ImageView. Only bind creates instances. It requires both views to be present and
 * otherwise throws a NullPointerException naming the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class ContactSupportBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final ImageView contactSupportRightArrow;

  private ContactSupportBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull ImageView contactSupportRightArrow) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.contactSupportRightArrow = contactSupportRightArrow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSupportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when both views are absent the message names buttonContainer.
    // Every failure breaks out of this labeled block and shares the single throw below it.
    missingId: {
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.contactSupportRightArrow;
      ImageView contactSupportRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportRightArrow == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ContactSupportBinding((LinearLayout) rootView, buttonContainer,
          contactSupportRightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
