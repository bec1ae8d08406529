/*
 * Binds a comparison layout in which an image stands for the average and another for the user,
 * each paired with a text view, under a LinearLayout root. bind resolves the four children by ID.
 * It either returns a fully populated instance or throws naming the first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class AverageMeImageComparisonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView averageText;

  @NonNull
  public final ImageView averageView;

  @NonNull
  public final ImageView meImage;

  @NonNull
  public final AppCompatTextView meText;

  private AverageMeImageComparisonBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView averageText, @NonNull ImageView averageView,
      @NonNull ImageView meImage, @NonNull AppCompatTextView meText) {
    this.rootView = rootView;
    this.averageText = averageText;
    this.averageView = averageView;
    this.meImage = meImage;
    this.meText = meText;
  }

  @NonNull
  public static AverageMeImageComparisonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // Each failed lookup breaks to the throw with id naming that child.
    missingId: {
      id = R.id.average_text;
      AppCompatTextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.average_view;
      // Looked up as an ImageView, so a child with this ID of another view type fails with
      // ClassCastException at this assignment.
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

      return new AverageMeImageComparisonBinding((LinearLayout) rootView, averageText, averageView,
          meImage, meText);
    }
    // Reports the absent child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
