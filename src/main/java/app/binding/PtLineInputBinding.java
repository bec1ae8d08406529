/*
 * Binds a public-transport line input block the caller has already inflated: a title, a hint text
 * and a text-input field. bind looks up the hint first, then the input, then the title, and throws
 * a NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class PtLineInputBinding {
  private final LinearLayout rootView;

  /**
   * Bound from ID pt_line_hint_text; lineNumberInput below is bound from pt_line_input, so field
   * names and IDs differ.
   */
  public final TextView lineNumberHint;

  public final TextInputEditText lineNumberInput;

  public final TextView ptLineTitle;

  private PtLineInputBinding(LinearLayout rootView, TextView ptLineHintText,
      TextInputEditText ptLineInput, TextView ptLineTitle) {
    this.rootView = rootView;
    this.lineNumberHint = ptLineHintText;
    this.lineNumberInput = ptLineInput;
    this.ptLineTitle = ptLineTitle;
  }

  public static PtLineInputBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.pt_line_hint_text;
      TextView ptLineHintText = ViewBindings.findChildViewById(rootView, id);
      if (ptLineHintText == null) {
        break missingId;
      }

      id = R.id.pt_line_input;
      TextInputEditText ptLineInput = ViewBindings.findChildViewById(rootView, id);
      if (ptLineInput == null) {
        break missingId;
      }

      id = R.id.pt_line_title;
      TextView ptLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (ptLineTitle == null) {
        break missingId;
      }

      // The view passed to bind is cast directly, so it must be a LinearLayout.
      return new PtLineInputBinding((LinearLayout) rootView, ptLineHintText, ptLineInput,
          ptLineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
