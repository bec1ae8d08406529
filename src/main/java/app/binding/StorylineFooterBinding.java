/*
 * Binds a story-item footer whose root is a RelativeLayout holding one text view. inflate builds
 * it from R.layout.v_story_item_footer and passes the result to bind. bind throws a
 * NullPointerException naming storylineFooterText if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class StorylineFooterBinding {
  private final RelativeLayout root;

  public final AppCompatTextView storylineFooterText;

  private StorylineFooterBinding(RelativeLayout root, AppCompatTextView storylineFooterText) {
    this.root = root;
    this.storylineFooterText = storylineFooterText;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflating with false returns the footer itself for bind, while parent still supplies layout
   * params. The footer is attached by hand afterwards, which needs a non-null parent when
   * attachToParent is true.
   */
  public static StorylineFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.v_story_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StorylineFooterBinding bind(View rootView) {
    int id = R.id.storylineFooterText;
    AppCompatTextView storylineFooterText = ViewBindings.findChildViewById(rootView, id);
    if (storylineFooterText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new StorylineFooterBinding((RelativeLayout) rootView, storylineFooterText);
  }
}
