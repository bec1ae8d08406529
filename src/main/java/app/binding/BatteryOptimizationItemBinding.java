package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

/**
 * This class holds a reference to a View and a set of Views that have IDs in the View.
 */
public final class BatteryOptimizationItemBinding {
  /**
   * The root view this binding holds a reference to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final AppCompatTextView textEntry;

  @NonNull
  public final AppCompatTextView textEntryDetail;

  /**
   * Parameters come in lookup order, not field order. buttonContainer is last here although it is
   * declared first.
   */
  private BatteryOptimizationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView rightArrow,
      @NonNull AppCompatTextView textEntry, @NonNull AppCompatTextView textEntryDetail,
      @NonNull RelativeLayout buttonContainer) {
    this.rootView = rootView;
    this.rightArrow = rightArrow;
    this.buttonContainer = buttonContainer;
    this.textEntry = textEntry;
    this.textEntryDetail = textEntryDetail;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryOptimizationItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from ViewBindings.findChildViewById for any of the four IDs jumps to the throw below, with id naming that
    // view.
    missingId: {
      id = R.id.battery_optimization_right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.battery_optimization_text_entry;
      AppCompatTextView textEntry = ViewBindings.findChildViewById(rootView, id);
      if (textEntry == null) {
        break missingId;
      }

      id = R.id.battery_optimization_text_entry_detail;
      AppCompatTextView textEntryDetail = ViewBindings.findChildViewById(rootView, id);
      if (textEntryDetail == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new BatteryOptimizationItemBinding((LinearLayout) rootView, rightArrow, textEntry,
          textEntryDetail, buttonContainer);
    }
    // Reached only through a break. The message carries the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
