/*
 * Builds a typed handle over the v_edit_station_dialog_content layout, which nests four
 * sub-layouts bound through their own binding classes plus one plain TextView. inflate creates the
 * view tree and passes it to bind. bind finds each child by ID, hands it to the matching child
 * binding's bind, and assembles the result. A missing view at either level ends in a
 * NullPointerException naming the resource ID, so callers get either a fully populated binding or
 * an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class EditStationDialogContentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with ID edit_end_station_layout; the constructor parameters drop the edit
   * prefix that the fields carry.
   */
  @NonNull
  public final EndStationBinding editEndStationLayout;

  @NonNull
  public final PtLineInputBinding ptLine;

  @NonNull
  public final StartStationBinding editStartStationLayout;

  @NonNull
  public final TextView transportTitle;

  @NonNull
  public final TransportEditBinding editTransportationLayout;

  private EditStationDialogContentBinding(@NonNull LinearLayout rootView,
      @NonNull EndStationBinding endStationLayout, @NonNull PtLineInputBinding ptLine,
      @NonNull StartStationBinding startStationLayout, @NonNull TextView transportTitle,
      @NonNull TransportEditBinding transportationLayout) {
    this.rootView = rootView;
    this.editEndStationLayout = endStationLayout;
    this.ptLine = ptLine;
    this.editStartStationLayout = startStationLayout;
    this.transportTitle = transportTitle;
    this.editTransportationLayout = transportationLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditStationDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditStationDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflation itself never attaches the root. Passing parent
    // still lets the inflater build layout params for the root, and the explicit addView below
    // does any attaching before bind runs.
    View root = inflater.inflate(R.layout.v_edit_station_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditStationDialogContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_end_station_layout;
      View endStationLayout = ViewBindings.findChildViewById(rootView, id);
      if (endStationLayout == null) {
        break missingId;
      }
      // EndStationBinding.bind searches only inside this subtree and can throw its own
      // NullPointerException for IDs missing there, before any later lookup here runs.
      EndStationBinding binding_endStationLayout = EndStationBinding.bind(endStationLayout);

      id = R.id.edit_pt_line;
      View ptLine = ViewBindings.findChildViewById(rootView, id);
      if (ptLine == null) {
        break missingId;
      }
      PtLineInputBinding binding_ptLine = PtLineInputBinding.bind(ptLine);

      id = R.id.edit_start_station_layout;
      View startStationLayout = ViewBindings.findChildViewById(rootView, id);
      if (startStationLayout == null) {
        break missingId;
      }
      StartStationBinding binding_startStationLayout = StartStationBinding.bind(startStationLayout);

      id = R.id.edit_transport_title;
      TextView transportTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportTitle == null) {
        break missingId;
      }

      id = R.id.edit_transportation_layout;
      View transportationLayout = ViewBindings.findChildViewById(rootView, id);
      if (transportationLayout == null) {
        break missingId;
      }
      TransportEditBinding binding_transportationLayout = TransportEditBinding.bind(transportationLayout);

      // The cast requires the inflated root to be a LinearLayout.
      return new EditStationDialogContentBinding((LinearLayout) rootView, binding_endStationLayout,
          binding_ptLine, binding_startStationLayout, transportTitle,
          binding_transportationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
