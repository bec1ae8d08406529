/*
 * Gives typed access to the views of the add-item dialog content: a ScrollView holding a title, a
 * linear layout and four included sub-layouts. The inflate overloads build the view tree and hand
 * its root to bind. bind finds each required child by id, wraps each included layout in its own
 * binding class, then calls the private constructor. If a lookup returns null, bind stops at that
 * view and throws a NullPointerException naming its resource, so views later in the lookup order
 * are not checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class AddItemDialogBinding {
  /**
   * Same object as scrollView, since bind passes the root for both; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TransportModeBinding modeOfTransportLayout;

  @NonNull
  public final PurposeOfStayBinding purposeOfStayLayout;

  /**
   * Not looked up by id: bind takes it from the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final UserGapTimeBinding timePickerLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final UserGapTypeBinding toggleLayout;

  private AddItemDialogBinding(@NonNull ScrollView rootView, @NonNull LinearLayout linearLayout,
      @NonNull TransportModeBinding modeOfTransportLayout,
      @NonNull PurposeOfStayBinding purposeOfStayLayout, @NonNull ScrollView scrollView,
      @NonNull UserGapTimeBinding timePickerLayout, @NonNull TextView title,
      @NonNull UserGapTypeBinding toggleLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.modeOfTransportLayout = modeOfTransportLayout;
    this.purposeOfStayLayout = purposeOfStayLayout;
    this.scrollView = scrollView;
    this.timePickerLayout = timePickerLayout;
    this.title = title;
    this.toggleLayout = toggleLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the new root and not the parent; attaching is done by hand
    // below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.v_add_item_dialog_content, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddItemDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so on break the variable still holds the id that was
    // not found.
    missingId: {
      id = R.id.user_gap_annotation_linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_mode_of_transport_layout;
      View modeOfTransportLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeOfTransportLayout == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and then wrapped in their own binding class.
      TransportModeBinding binding_modeOfTransportLayout = TransportModeBinding.bind(modeOfTransportLayout);

      id = R.id.user_gap_annotation_purpose_of_stay_layout;
      View purposeOfStayLayout = ViewBindings.findChildViewById(rootView, id);
      if (purposeOfStayLayout == null) {
        break missingId;
      }
      PurposeOfStayBinding binding_purposeOfStayLayout = PurposeOfStayBinding.bind(purposeOfStayLayout);

      // Taken from the root itself, not by lookup; a root that is not a ScrollView fails here with
      // a ClassCastException instead of the missing-view error.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.user_gap_annotation_time_picker_layout;
      View timePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timePickerLayout == null) {
        break missingId;
      }
      UserGapTimeBinding binding_timePickerLayout = UserGapTimeBinding.bind(timePickerLayout);

      id = R.id.user_gap_annotation_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_toggle_layout;
      View toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }
      UserGapTypeBinding binding_toggleLayout = UserGapTypeBinding.bind(toggleLayout);

      return new AddItemDialogBinding((ScrollView) rootView, linearLayout,
          binding_modeOfTransportLayout, binding_purposeOfStayLayout, scrollView,
          binding_timePickerLayout, title, binding_toggleLayout);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, for example
    // ending in id/user_gap_annotation_title, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
