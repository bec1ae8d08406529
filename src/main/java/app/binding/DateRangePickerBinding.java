/*
 * Holds the date-range picker layout's views: a RecyclerView, a TabLayout and a ViewPager2 under a
 * LinearLayout root. inflate creates the tree and delegates to bind. bind finds each view by ID in
 * order and returns them together with the root, or throws with the first missing ID's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import no.toi.spor.R;

public final class DateRangePickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dateRecycler;

  @NonNull
  public final TabLayout dateTabLayout;

  @NonNull
  public final ViewPager2 dateViewPager;

  private DateRangePickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dateRecycler, @NonNull TabLayout dateTabLayout,
      @NonNull ViewPager2 dateViewPager) {
    this.rootView = rootView;
    this.dateRecycler = dateRecycler;
    this.dateTabLayout = dateTabLayout;
    this.dateViewPager = dateViewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only provides layout parameters; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.f_date_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateRangePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so the break leaves the failing ID in place: a missing
    // tab layout exits with id equal to date_tab_layout.
    missingId: {
      id = R.id.date_recycler;
      RecyclerView dateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dateRecycler == null) {
        break missingId;
      }

      id = R.id.date_tab_layout;
      TabLayout dateTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateTabLayout == null) {
        break missingId;
      }

      id = R.id.date_view_pager;
      ViewPager2 dateViewPager = ViewBindings.findChildViewById(rootView, id);
      if (dateViewPager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new DateRangePickerBinding((LinearLayout) rootView, dateRecycler, dateTabLayout,
          dateViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
