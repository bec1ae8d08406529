/*
 * Holds the views of a gap-reason form: five radio buttons, their radio group, a text view, and
 * the LinearLayout root. bind works on a tree that already exists. It searches for the seven
 * descendants in a fixed order, buttons 1 to 5, then the group, then the text view. At the first
 * missing view it stops and throws with that ID's resource name. Only after all are found does it
 * cast the root. The root ends up in both the private rootView and the public rootLayout field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class UserGapReasonBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five buttons are kept as separate fields, numbered to match their IDs.
   */
  @NonNull
  public final RadioButton reasonRadioButton1;

  @NonNull
  public final RadioButton reasonRadioButton2;

  @NonNull
  public final RadioButton reasonRadioButton3;

  @NonNull
  public final RadioButton reasonRadioButton4;

  @NonNull
  public final RadioButton reasonRadioButton5;

  @NonNull
  public final RadioGroup reasonRadioGroup;

  @NonNull
  public final AppCompatTextView reasonTextView;

  /**
   * Exposes the root publicly; it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private UserGapReasonBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton reasonRadioButton1, @NonNull RadioButton reasonRadioButton2,
      @NonNull RadioButton reasonRadioButton3, @NonNull RadioButton reasonRadioButton4,
      @NonNull RadioButton reasonRadioButton5, @NonNull RadioGroup reasonRadioGroup,
      @NonNull AppCompatTextView reasonTextView, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.reasonRadioButton1 = reasonRadioButton1;
    this.reasonRadioButton2 = reasonRadioButton2;
    this.reasonRadioButton3 = reasonRadioButton3;
    this.reasonRadioButton4 = reasonRadioButton4;
    this.reasonRadioButton5 = reasonRadioButton5;
    this.reasonRadioGroup = reasonRadioGroup;
    this.reasonTextView = reasonTextView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static UserGapReasonBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the break reports the absent view: if button 3 is
    // missing, id is user_gap_annotation_radio_button_reason_3 and buttons 4 and 5 are never
    // searched.
    missingId: {
      id = R.id.user_gap_annotation_radio_button_reason_1;
      RadioButton reasonRadioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioButton1 == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_radio_button_reason_2;
      RadioButton reasonRadioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioButton2 == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_radio_button_reason_3;
      RadioButton reasonRadioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioButton3 == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_radio_button_reason_4;
      RadioButton reasonRadioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioButton4 == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_radio_button_reason_5;
      RadioButton reasonRadioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioButton5 == null) {
        break missingId;
      }

      // The group is looked up separately from its buttons, so both the buttons and the group must
      // carry these IDs in the layout.
      id = R.id.user_gap_annotation_reason_radio_group;
      RadioGroup reasonRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioGroup == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_reason_text_view;
      AppCompatTextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextView == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a missing ID is reported before a root of the wrong
      // type is detected.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // rootView and rootLayout receive the same view.
      return new UserGapReasonBinding((LinearLayout) rootView, reasonRadioButton1,
          reasonRadioButton2, reasonRadioButton3, reasonRadioButton4, reasonRadioButton5,
          reasonRadioGroup, reasonTextView, rootLayout);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
