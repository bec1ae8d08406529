/*
 * Binds the home screen layout, whose CoordinatorLayout root holds a bottom navigation bar and a
 * content frame. inflate creates the views, and bind resolves both children by ID, bottom
 * navigation first. A NullPointerException names the first ID bind cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class HomeBinding {
  private final CoordinatorLayout rootView;

  public final BottomNavigationView bottomNavigation;

  /**
   * Bound from ID content; the layout's view with that ID must be a FrameLayout.
   */
  public final FrameLayout content;

  private HomeBinding(CoordinatorLayout rootView, BottomNavigationView bottomNavigation,
      FrameLayout content) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static HomeBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout.
      return new HomeBinding((CoordinatorLayout) rootView, bottomNavigation, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static HomeBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root is created stand-alone: no layout params from a container and
    // no attachment.
    return inflate(inflater, null, false);
  }

  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so bind runs the same way whether or not
    // the root was added to parent.
    View root = inflater.inflate(R.layout.a_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
