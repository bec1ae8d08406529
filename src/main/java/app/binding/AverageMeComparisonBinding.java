/*
 * Gives typed access to a comparison row under a LinearLayout root, with one text view and one
 * plain view for the average and the same pair for the user. bind checks all four IDs in order and
 * throws naming the first absent one. The root is kept in a private field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class AverageMeComparisonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView averageText;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View averageView;

  @NonNull
  public final AppCompatTextView meText;

  @NonNull
  public final View meView;

  private AverageMeComparisonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView averageText, @NonNull View averageView,
      @NonNull AppCompatTextView meText, @NonNull View meView) {
    this.rootView = rootView;
    this.averageText = averageText;
    this.averageView = averageView;
    this.meText = meText;
    this.meView = meView;
  }

  @NonNull
  public static AverageMeComparisonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // A null lookup leaves id at the ID of the absent view and breaks to the throw below.
    missingId: {
      id = R.id.average_text;
      AppCompatTextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.average_view;
      View averageView = ViewBindings.findChildViewById(rootView, id);
      if (averageView == null) {
        break missingId;
      }

      id = R.id.me_text;
      AppCompatTextView meText = ViewBindings.findChildViewById(rootView, id);
      if (meText == null) {
        break missingId;
      }

      id = R.id.me_view;
      View meView = ViewBindings.findChildViewById(rootView, id);
      if (meView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new AverageMeComparisonBinding((LinearLayout) rootView, averageText, averageView,
          meText, meView);
    }
    // Reports the missing view by its full resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
