/*
 * Gives typed access to a power-save-mode row under a LinearLayout root: a button container, a
 * right-arrow image, and an entry text with its detail text. bind looks these up by id in that
 * order and returns them together. If one is missing, it throws a NullPointerException with that
 * view's resource name, and getRoot returns the row's root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class PowerSaveModeItemBinding {
  private final LinearLayout root;

  public final RelativeLayout buttonContainer;

  public final ImageView powerSaveModeRightArrow;

  public final AppCompatTextView powerSaveModeTextEntry;

  public final AppCompatTextView powerSaveModeTextEntryDetail;

  private PowerSaveModeItemBinding(LinearLayout root, RelativeLayout buttonContainer,
      ImageView powerSaveModeRightArrow, AppCompatTextView powerSaveModeTextEntry,
      AppCompatTextView powerSaveModeTextEntryDetail) {
    this.root = root;
    this.buttonContainer = buttonContainer;
    this.powerSaveModeRightArrow = powerSaveModeRightArrow;
    this.powerSaveModeTextEntry = powerSaveModeTextEntry;
    this.powerSaveModeTextEntryDetail = powerSaveModeTextEntryDetail;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static PowerSaveModeItemBinding bind(View rootView) {
    int id;
    // Each failed check breaks out with id still set, so the lookup order decides what is
    // reported; if only the detail text is missing, the message names
    // power_save_mode_text_entry_detail.
    missingId: {
      // The FAQ and info rows look up this same R.id.buttonContainer. Each binding gets its own
      // container because the search runs only within the rootView it is given.
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.power_save_mode_right_arrow;
      ImageView powerSaveModeRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeRightArrow == null) {
        break missingId;
      }

      id = R.id.power_save_mode_text_entry;
      AppCompatTextView powerSaveModeTextEntry = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeTextEntry == null) {
        break missingId;
      }

      id = R.id.power_save_mode_text_entry_detail;
      AppCompatTextView powerSaveModeTextEntryDetail = ViewBindings.findChildViewById(rootView, id);
      if (powerSaveModeTextEntryDetail == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException.
      return new PowerSaveModeItemBinding((LinearLayout) rootView, buttonContainer,
          powerSaveModeRightArrow, powerSaveModeTextEntry, powerSaveModeTextEntryDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
