/*
 * Binds a summary overview: a banner heading, a nested section under R.id.ranking_layout and a
 * content container, all under a LinearLayout root. bind wraps the nested section with
 * TotalOverviewBinding.bind. It throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class SummaryOverviewBinding {
  private final LinearLayout root;

  public final AppCompatTextView bannerHeading;

  public final TotalOverviewBinding rankingLayout;

  public final LinearLayout summaryOverviewContent;

  private SummaryOverviewBinding(LinearLayout root, AppCompatTextView bannerHeading,
      TotalOverviewBinding rankingLayout, LinearLayout summaryOverviewContent) {
    this.root = root;
    this.bannerHeading = bannerHeading;
    this.rankingLayout = rankingLayout;
    this.summaryOverviewContent = summaryOverviewContent;
  }

  public static SummaryOverviewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bannerHeading;
      AppCompatTextView bannerHeading = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeading == null) {
        break missingId;
      }

      // RecordOverviewBinding wraps this same id with RankingLayoutBinding; here the view found
      // under it is bound as TotalOverviewBinding, though the field is still named rankingLayout.
      id = R.id.ranking_layout;
      View rankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayout == null) {
        break missingId;
      }
      // This nested bind runs before summary_overview_content is looked up, so any exception from
      // it is thrown before the content container is checked.
      TotalOverviewBinding binding_rankingLayout = TotalOverviewBinding.bind(rankingLayout);

      id = R.id.summary_overview_content;
      LinearLayout summaryOverviewContent = ViewBindings.findChildViewById(rootView, id);
      if (summaryOverviewContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type throws ClassCastException.
      return new SummaryOverviewBinding((LinearLayout) rootView, bannerHeading,
          binding_rankingLayout, summaryOverviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
