/*
 * Binds the bottom sheet layout. Its LinearLayout root holds a CoordinatorLayout content area, a
 * no-data section, a peek area with previous and next images and two nested peek sections, and a
 * RecyclerView. bind resolves the eight children in a fixed order, wraps the three included
 * sections in their own bindings, and throws on the first child it cannot find. A built instance
 * therefore has every field non-null, and the nested sections have passed their own checks too.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class MainBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout bottomContent;

  /**
   * Built from the child with ID no_data_layout, whose root must be a RelativeLayout for
   * NoDataRelativeBinding.
   */
  @NonNull
  public final NoDataRelativeBinding noDataBinding;

  @NonNull
  public final RelativeLayout peekContainer;

  @NonNull
  public final ImageView peekNext;

  @NonNull
  public final ImageView peekPrevious;

  @NonNull
  public final StoryTextualBinding peekStoryBinding;

  /**
   * Built by PeekStatsBinding from the peek_storyline_layout child, not from the peek_story_layout
   * child used for peekStoryBinding.
   */
  @NonNull
  public final PeekStatsBinding peekStorylineBinding;

  @NonNull
  public final RecyclerView recyclerView;

  private MainBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout bottomContent, @NonNull NoDataRelativeBinding noDataBinding,
      @NonNull RelativeLayout peekContainer, @NonNull ImageView peekNext,
      @NonNull ImageView peekPrevious, @NonNull StoryTextualBinding peekStoryBinding,
      @NonNull PeekStatsBinding peekStorylineBinding, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomContent = bottomContent;
    this.noDataBinding = noDataBinding;
    this.peekContainer = peekContainer;
    this.peekNext = peekNext;
    this.peekPrevious = peekPrevious;
    this.peekStoryBinding = peekStoryBinding;
    this.peekStorylineBinding = peekStorylineBinding;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MainBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // id is set before each lookup so the throw after this block names whichever child was null.
    missingId: {
      id = R.id.bottom_content;
      CoordinatorLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      // NoDataRelativeBinding.bind casts this view to RelativeLayout and checks its image and text
      // children, throwing on its own if either is absent.
      NoDataRelativeBinding noDataBinding = NoDataRelativeBinding.bind(noDataView);

      id = R.id.peek_container;
      RelativeLayout peekContainer = ViewBindings.findChildViewById(rootView, id);
      if (peekContainer == null) {
        break missingId;
      }

      id = R.id.peek_next;
      ImageView peekNext = ViewBindings.findChildViewById(rootView, id);
      if (peekNext == null) {
        break missingId;
      }

      id = R.id.peek_previous;
      ImageView peekPrevious = ViewBindings.findChildViewById(rootView, id);
      if (peekPrevious == null) {
        break missingId;
      }

      id = R.id.peek_story_layout;
      View peekStoryView = ViewBindings.findChildViewById(rootView, id);
      if (peekStoryView == null) {
        break missingId;
      }
      // Nested sections are bound as they are found, so a failure inside one is reported before
      // later siblings are checked.
      StoryTextualBinding peekStoryBinding = StoryTextualBinding.bind(peekStoryView);

      id = R.id.peek_storyline_layout;
      View peekStorylineView = ViewBindings.findChildViewById(rootView, id);
      if (peekStorylineView == null) {
        break missingId;
      }
      PeekStatsBinding peekStorylineBinding = PeekStatsBinding.bind(peekStorylineView);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MainBottomSheetBinding((LinearLayout) rootView, bottomContent, noDataBinding,
          peekContainer, peekNext, peekPrevious, peekStoryBinding, peekStorylineBinding,
          recyclerView);
    }
    // The message carries the absent view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
