/*
 * Gives typed access to the six views of one emissions-comparison row, whose root is a
 * LinearLayout. inflate builds the row from R.layout.f_statistics_emissions_comparison_item and
 * hands it to bind. bind looks up the icon, name, unit, value, divider and mix-value views by id
 * in that order. Callers get either a fully populated binding or a NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class EmissionsComparisonItemBinding {
  private final LinearLayout root;

  public final ImageView comparisonIcon;

  public final AppCompatTextView comparisonName;

  public final AppCompatTextView comparisonUnit;

  public final AppCompatTextView comparisonValue;

  public final FrameLayout divider;

  public final AppCompatTextView mixValue;

  private EmissionsComparisonItemBinding(LinearLayout root, ImageView comparisonIcon,
      AppCompatTextView comparisonName, AppCompatTextView comparisonUnit,
      AppCompatTextView comparisonValue, FrameLayout divider, AppCompatTextView mixValue) {
    this.root = root;
    this.comparisonIcon = comparisonIcon;
    this.comparisonName = comparisonName;
    this.comparisonUnit = comparisonUnit;
    this.comparisonValue = comparisonValue;
    this.divider = divider;
    this.mixValue = mixValue;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passing false to inflate makes it return the inflated row itself rather than parent, and bind
   * needs that row. parent still supplies layout params during inflation. The row is added by hand
   * when attachToParent is true, so parent must then be non-null or addView throws a
   * NullPointerException.
   */
  public static EmissionsComparisonItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_statistics_emissions_comparison_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmissionsComparisonItemBinding bind(View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed. The code after the block turns it into a
    // name with getResourceName, in "package:type/entry" form; a missing unit view reports the
    // comparison_unit entry.
    missingId: {
      id = R.id.comparison_icon;
      ImageView comparisonIcon = ViewBindings.findChildViewById(rootView, id);
      if (comparisonIcon == null) {
        break missingId;
      }

      id = R.id.comparison_name;
      AppCompatTextView comparisonName = ViewBindings.findChildViewById(rootView, id);
      if (comparisonName == null) {
        break missingId;
      }

      id = R.id.comparison_unit;
      AppCompatTextView comparisonUnit = ViewBindings.findChildViewById(rootView, id);
      if (comparisonUnit == null) {
        break missingId;
      }

      id = R.id.comparison_value;
      AppCompatTextView comparisonValue = ViewBindings.findChildViewById(rootView, id);
      if (comparisonValue == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mix_value;
      AppCompatTextView mixValue = ViewBindings.findChildViewById(rootView, id);
      if (mixValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new EmissionsComparisonItemBinding((LinearLayout) rootView, comparisonIcon,
          comparisonName, comparisonUnit, comparisonValue, divider, mixValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
