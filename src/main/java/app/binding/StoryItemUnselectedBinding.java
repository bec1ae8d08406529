/*
 * Gives typed access to the views of the unselected story item layout, which is rooted at a
 * RelativeLayout. inflate always inflates without attaching, optionally adds the result to the
 * parent, then passes it to bind. bind resolves eight children by id in a fixed order. Two of them
 * are included layouts, each wrapped in its own binding class as soon as it is found. The first
 * lookup that returns null ends the block, and a NullPointerException naming that resource is
 * thrown, so later views are not checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class StoryItemUnselectedBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView commentIndicator;

  /**
   * Binding for an included layout whose id is divider_vertical_layout; the field name drops the
   * suffix.
   */
  @NonNull
  public final SingleViewBinding dividerVertical;

  @NonNull
  public final RelativeLayout indicatorContainer;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final RelativeLayout modeIconContainer;

  @NonNull
  public final ImageView newTrackIndicator;

  @NonNull
  public final RouteSummaryBinding storyTextual;

  /**
   * Kept as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View timelineSegment;

  private StoryItemUnselectedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commentIndicator, @NonNull SingleViewBinding dividerVertical,
      @NonNull RelativeLayout indicatorContainer, @NonNull ImageView modeIcon,
      @NonNull RelativeLayout modeIconContainer, @NonNull ImageView newTrackIndicator,
      @NonNull RouteSummaryBinding storyTextual, @NonNull View timelineSegment) {
    this.root = rootView;
    this.commentIndicator = commentIndicator;
    this.dividerVertical = dividerVertical;
    this.indicatorContainer = indicatorContainer;
    this.modeIcon = modeIcon;
    this.modeIconContainer = modeIconContainer;
    this.newTrackIndicator = newTrackIndicator;
    this.storyTextual = storyTextual;
    this.timelineSegment = timelineSegment;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static StoryItemUnselectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than the parent, which bind needs
    // for its lookups and its final cast.
    View root = inflater.inflate(R.layout.v_story_item_unselected, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryItemUnselectedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On break, id still holds the id whose lookup just failed, since each step assigns it first.
    missingId: {
      id = R.id.comment_indicator;
      ImageView commentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (commentIndicator == null) {
        break missingId;
      }

      id = R.id.divider_vertical_layout;
      View dividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }
      SingleViewBinding binding_dividerVertical = SingleViewBinding.bind(dividerVertical);

      id = R.id.indicator_container;
      RelativeLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.mode_icon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.mode_icon_container;
      RelativeLayout modeIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (modeIconContainer == null) {
        break missingId;
      }

      id = R.id.new_track_indicator;
      ImageView newTrackIndicator = ViewBindings.findChildViewById(rootView, id);
      if (newTrackIndicator == null) {
        break missingId;
      }

      // Same pattern as the divider: the view is found by its _layout id and wrapped by
      // RouteSummaryBinding.
      id = R.id.story_textual_layout;
      View storyTextual = ViewBindings.findChildViewById(rootView, id);
      if (storyTextual == null) {
        break missingId;
      }
      RouteSummaryBinding binding_storyTextual = RouteSummaryBinding.bind(storyTextual);

      id = R.id.timeline_segment;
      View timelineSegment = ViewBindings.findChildViewById(rootView, id);
      if (timelineSegment == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every child has been found.
      return new StoryItemUnselectedBinding((RelativeLayout) rootView, commentIndicator,
          binding_dividerVertical, indicatorContainer, modeIcon, modeIconContainer,
          newTrackIndicator, binding_storyTextual, timelineSegment);
    }
    // The name has the form package:id/entry, so a missing mode icon is reported as one ending in
    // id/mode_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
