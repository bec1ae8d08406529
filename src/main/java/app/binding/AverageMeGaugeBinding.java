/*
 * Binds a comparison of the user against the average, drawn as two GaugeView widgets, each with a
 * caption text view, under a LinearLayout root. bind looks up the four children by ID. It throws
 * naming the first one it cannot find, or otherwise returns an instance whose fields are all set.
 * getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import de.solvaren.solvaren.views.GaugeView;

import no.toi.spor.R;

public final class AverageMeGaugeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GaugeView averageImage;

  @NonNull
  public final AppCompatTextView averageText;

  @NonNull
  public final GaugeView meImage;

  @NonNull
  public final AppCompatTextView meText;

  private AverageMeGaugeBinding(@NonNull LinearLayout rootView, @NonNull GaugeView averageImage,
      @NonNull AppCompatTextView averageText, @NonNull GaugeView meImage,
      @NonNull AppCompatTextView meText) {
    this.rootView = rootView;
    this.averageImage = averageImage;
    this.averageText = averageText;
    this.meImage = meImage;
    this.meText = meText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AverageMeGaugeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // The order of lookups decides which ID is reported when several are absent, since only the
    // first is named.
    missingId: {
      id = R.id.average_image;
      GaugeView averageImage = ViewBindings.findChildViewById(rootView, id);
      if (averageImage == null) {
        break missingId;
      }

      id = R.id.average_text;
      AppCompatTextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.me_image;
      GaugeView meImage = ViewBindings.findChildViewById(rootView, id);
      if (meImage == null) {
        break missingId;
      }

      id = R.id.me_text;
      AppCompatTextView meText = ViewBindings.findChildViewById(rootView, id);
      if (meText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new AverageMeGaugeBinding((LinearLayout) rootView, averageImage, averageText, meImage,
          meText);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
