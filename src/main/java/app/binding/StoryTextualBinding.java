/*
 * Binds an existing story layout to a single nested route-summary binding. bind finds the child by
 * ID, builds its RouteSummaryBinding, and throws with the ID's resource name if the child is
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class StoryTextualBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RouteSummaryBinding storyTextual;

  private StoryTextualBinding(@NonNull RelativeLayout rootView,
      @NonNull RouteSummaryBinding storyTextual) {
    this.rootView = rootView;
    this.storyTextual = storyTextual;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryTextualBinding bind(@NonNull View rootView) {
    // With only one lookup, the ID is used directly rather than tracked in a variable and labeled
    // block.
    View storyTextual = ViewBindings.findChildViewById(rootView, R.id.story_textual_layout);
    if (storyTextual == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.story_textual_layout)));
    }
    // The child binding is built from the found view, so its own lookups run inside that subtree.
    RouteSummaryBinding binding_storyTextual = RouteSummaryBinding.bind(storyTextual);

    // The cast requires a RelativeLayout root.
    return new StoryTextualBinding((RelativeLayout) rootView, binding_storyTextual);
  }
}
