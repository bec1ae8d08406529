/*
 * Gives typed access to the views of the public-transport dialog layout, so callers do not have to
 * look them up again. inflate builds the layout and passes it to bind, or bind can be called
 * directly on a view that already exists. bind finds each required child in a fixed order and
 * wraps the four included sections in their own bindings. It throws on the first child it cannot
 * find, so every field of a built instance is set.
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

public final class AddPublicTransportDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout gapLinearLayout;

  @NonNull
  public final TransportModeBinding modeOfTransportBinding;

  @NonNull
  public final UserGapReasonBinding reasonBinding;

  /**
   * This is the same object as the root view: bind casts the root to ScrollView and stores it here
   * as well as in rootView.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final UserGapStationBinding stationsBinding;

  @NonNull
  public final UserGapTimeBinding timePickerBinding;

  @NonNull
  public final TextView title;

  private AddPublicTransportDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout gapLinearLayout, @NonNull TransportModeBinding modeOfTransportBinding,
      @NonNull UserGapReasonBinding reasonBinding, @NonNull ScrollView scrollContent,
      @NonNull UserGapStationBinding stationsBinding,
      @NonNull UserGapTimeBinding timePickerBinding, @NonNull TextView title) {
    this.rootView = rootView;
    this.gapLinearLayout = gapLinearLayout;
    this.modeOfTransportBinding = modeOfTransportBinding;
    this.reasonBinding = reasonBinding;
    this.scrollContent = scrollContent;
    this.stationsBinding = stationsBinding;
    this.timePickerBinding = timePickerBinding;
    this.title = title;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPublicTransportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPublicTransportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent;
    // the parent still supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.v_add_public_transport_dialog_content, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPublicTransportDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // Each lookup sets id first, and a null result breaks out of this labeled block to the throw
    // below, which then names the absent view; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.user_gap_annotation_linear_layout;
      LinearLayout gapLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (gapLinearLayout == null) {
        break missingId;
      }

      id = R.id.user_gap_annotation_mode_of_transport_layout;
      View modeOfTransportView = ViewBindings.findChildViewById(rootView, id);
      if (modeOfTransportView == null) {
        break missingId;
      }
      // This is a nested binding, and its own bind can throw the same exception for a view missing
      // inside that section.
      TransportModeBinding modeOfTransportBinding = TransportModeBinding.bind(modeOfTransportView);

      id = R.id.user_gap_annotation_reason_layout;
      View reasonView = ViewBindings.findChildViewById(rootView, id);
      if (reasonView == null) {
        break missingId;
      }
      UserGapReasonBinding reasonBinding = UserGapReasonBinding.bind(reasonView);

      // The root is cast without a lookup, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      ScrollView scrollContent = (ScrollView) rootView;

      id = R.id.user_gap_annotation_stations_layout;
      View stationsView = ViewBindings.findChildViewById(rootView, id);
      if (stationsView == null) {
        break missingId;
      }
      UserGapStationBinding stationsBinding = UserGapStationBinding.bind(stationsView);

      id = R.id.user_gap_annotation_time_picker_layout;
      View timePickerView = ViewBindings.findChildViewById(rootView, id);
      if (timePickerView == null) {
        break missingId;
      }
      UserGapTimeBinding timePickerBinding = UserGapTimeBinding.bind(timePickerView);

      id = R.id.user_gap_annotation_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AddPublicTransportDialogBinding((ScrollView) rootView, gapLinearLayout,
          modeOfTransportBinding, reasonBinding, scrollContent, stationsBinding, timePickerBinding,
          title);
    }
    // getResourceName gives the full package:type/entry name; the exception is a
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
