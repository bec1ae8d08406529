/*
 * Binds the onboarding screen, whose RelativeLayout root holds a TabLayout and a ViewPager2.
 * inflate creates the views, and bind finds the tab layout first, then the pager. The first ID
 * that is absent makes bind throw a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class OnboardingBinding {
  private final RelativeLayout rootView;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  private OnboardingBinding(RelativeLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OnboardingBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The ID is view_Pager with a capital P; a lookup under any other spelling would not match
      // it.
      id = R.id.view_Pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new OnboardingBinding((RelativeLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OnboardingBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root is built without container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  public static OnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the addView below rather than by the inflater, so bind sees the
    // same root either way.
    View root = inflater.inflate(R.layout.a_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
