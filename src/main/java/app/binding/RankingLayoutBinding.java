/*
 * Binds a section with a RecyclerView, a SelectorArrowView and a subtitle text view under a
 * LinearLayout root. bind finds them by id and either returns them together or throws a
 * NullPointerException naming the first missing id. RecordOverviewBinding calls this bind on the
 * view it finds under R.id.ranking_layout, so a failure here also surfaces from that outer bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import de.solvaren.solvaren.views.SelectorArrowView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class RankingLayoutBinding {
  private final LinearLayout root;

  public final RecyclerView recordRecycler;

  public final SelectorArrowView statisticsRecordOverviewSelector;

  public final AppCompatTextView statisticsRecordSubtitle;

  private RankingLayoutBinding(LinearLayout root, RecyclerView recordRecycler,
      SelectorArrowView statisticsRecordOverviewSelector,
      AppCompatTextView statisticsRecordSubtitle) {
    this.root = root;
    this.recordRecycler = recordRecycler;
    this.statisticsRecordOverviewSelector = statisticsRecordOverviewSelector;
    this.statisticsRecordSubtitle = statisticsRecordSubtitle;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static RankingLayoutBinding bind(View rootView) {
    int id;
    // The lookup order is recycler, selector, subtitle; a break leaves id on the first one that
    // returned null, and that is the id reported.
    missingId: {
      id = R.id.record_recycler;
      RecyclerView recordRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recordRecycler == null) {
        break missingId;
      }

      id = R.id.statisticsRecordOverviewSelector;
      // The generic lookup takes SelectorArrowView from this declaration. A view of another class
      // under this id throws ClassCastException instead of taking the missing-id path.
      SelectorArrowView statisticsRecordOverviewSelector = ViewBindings.findChildViewById(rootView, id);
      if (statisticsRecordOverviewSelector == null) {
        break missingId;
      }

      id = R.id.statisticsRecordSubtitle;
      AppCompatTextView statisticsRecordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (statisticsRecordSubtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RankingLayoutBinding((LinearLayout) rootView, recordRecycler,
          statisticsRecordOverviewSelector, statisticsRecordSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
