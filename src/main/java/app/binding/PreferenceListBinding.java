/*
 * Wraps the RecyclerView with id preferenceRecyclerView under a LinearLayout root. bind finds it
 * and throws a NullPointerException naming the id if it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class PreferenceListBinding {
  private final LinearLayout root;

  public final RecyclerView preferenceRecyclerView;

  private PreferenceListBinding(LinearLayout root, RecyclerView preferenceRecyclerView) {
    this.root = root;
    this.preferenceRecyclerView = preferenceRecyclerView;
  }

  public static PreferenceListBinding bind(View rootView) {
    int id = R.id.preferenceRecyclerView;
    RecyclerView preferenceRecyclerView = ViewBindings.findChildViewById(rootView, id);
    // With one lookup, the error is raised inline instead of through a labeled block.
    if (preferenceRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new PreferenceListBinding((LinearLayout) rootView, preferenceRecyclerView);
  }
}
