/*
 * Binds a RelativeLayout row showing a purpose of stay: a text view, an icon and an edit icon,
 * with the root also exposed as purposeLayout. bind looks up the edit icon, casts the root, then
 * looks up the icon and the text. It throws naming the first child not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class PurposeOfStayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView purposeEditIcon;

  /**
   * The same object as the root; bind casts the root and stores it here too.
   */
  @NonNull
  public final RelativeLayout purposeLayout;

  @NonNull
  public final ImageView purposeIcon;

  @NonNull
  public final AppCompatTextView purposeOfStayText;

  private PurposeOfStayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView purposeEditIcon, @NonNull RelativeLayout purposeLayout,
      @NonNull ImageView purposeIcon, @NonNull AppCompatTextView purposeOfStayText) {
    this.rootView = rootView;
    this.purposeEditIcon = purposeEditIcon;
    this.purposeLayout = purposeLayout;
    this.purposeIcon = purposeIcon;
    this.purposeOfStayText = purposeOfStayText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurposeOfStayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    missingId: {
      id = R.id.purpose_edit_icon;
      ImageView purposeEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (purposeEditIcon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type only fails here after
      // purpose_edit_icon was found; if that icon is absent, the missing-view error comes first.
      RelativeLayout purposeLayout = (RelativeLayout) rootView;

      id = R.id.purpose_icon;
      ImageView purposeIcon = ViewBindings.findChildViewById(rootView, id);
      if (purposeIcon == null) {
        break missingId;
      }

      id = R.id.purpose_of_stay;
      AppCompatTextView purposeOfStayText = ViewBindings.findChildViewById(rootView, id);
      if (purposeOfStayText == null) {
        break missingId;
      }

      return new PurposeOfStayBinding((RelativeLayout) rootView, purposeEditIcon, purposeLayout,
          purposeIcon, purposeOfStayText);
    }
    // The exception names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
