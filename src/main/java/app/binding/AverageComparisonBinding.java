/*
 * Binds an already inflated LinearLayout that holds two image views and two text views. There is
 * no inflate method, so the caller supplies the view. bind looks up the four children in order and
 * throws a NullPointerException that names the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class AverageComparisonBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView averageText;

  @NonNull
  public final ImageView averageView;

  @NonNull
  public final ImageView meImage;

  @NonNull
  public final AppCompatTextView meText;

  private AverageComparisonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView averageText, @NonNull ImageView averageView,
      @NonNull ImageView meImage, @NonNull AppCompatTextView meText) {
    this.root = rootView;
    this.averageText = averageText;
    this.averageView = averageView;
    this.meImage = meImage;
    this.meText = meText;
  }

  @NonNull
  public static AverageComparisonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the current lookup, so breaking out of the block leaves the failed
    // one for the error message below.
    missingId: {
      id = R.id.average_text;
      AppCompatTextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.average_view;
      ImageView averageView = ViewBindings.findChildViewById(rootView, id);
      if (averageView == null) {
        break missingId;
      }

      id = R.id.me_image;
      ImageView meImage = ViewBindings.findChildViewById(rootView, id);
      if (meImage == null) {
        break missingId;
      }

      id = R.id.me_text;
      AppCompatTextView meText = ViewBindings.findChildViewById(rootView, id);
      if (meText == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type surfaces as
      // a ClassCastException, not as a missing view.
      return new AverageComparisonBinding((LinearLayout) rootView, averageText, averageView,
          meImage, meText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
