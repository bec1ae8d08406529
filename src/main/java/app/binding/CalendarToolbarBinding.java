/*
 * Binds an existing toolbar tree, rooted at an AppBarLayout, to its calendar view, date-picker
 * arrow, toolbar, container and two text views. Only bind is offered, so the caller must already
 * hold the inflated root. bind casts the root first, then looks up six descendants in a fixed
 * order. A missing descendant stops the lookups and raises an exception naming that ID. The root
 * is kept twice, as the private rootView and as the public appBarLayout field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.appbar.AppBarLayout;

import no.toi.spor.R;

public final class CalendarToolbarBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CompactCalendarView calendarView;

  @NonNull
  public final ImageView datePickerArrow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView viewMonthText;

  private CalendarToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CompactCalendarView calendarView,
      @NonNull ImageView datePickerArrow, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarContainer, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatTextView viewMonthText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.calendarView = calendarView;
    this.datePickerArrow = datePickerArrow;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
    this.viewMonthText = viewMonthText;
  }

  @NonNull
  public static CalendarToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing-ID check.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // Lookups run in the order calendar, arrow, toolbar, container, title, month text; the first
      // one that returns null decides the reported ID.
      id = R.id.calendar_view;
      CompactCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.date_picker_arrow;
      ImageView datePickerArrow = ViewBindings.findChildViewById(rootView, id);
      if (datePickerArrow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_month_text;
      AppCompatTextView viewMonthText = ViewBindings.findChildViewById(rootView, id);
      if (viewMonthText == null) {
        break missingId;
      }

      // rootView and appBarLayout receive the same view, once cast again and once as the earlier
      // local.
      return new CalendarToolbarBinding((AppBarLayout) rootView, appBarLayout, calendarView,
          datePickerArrow, toolbar, toolbarContainer, toolbarTitle, viewMonthText);
    }
    // id still holds the ID whose lookup failed, so its resource name identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
