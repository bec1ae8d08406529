/*
 * Binds a record overview: a banner, its heading, a nested ranking section and a content container
 * under a LinearLayout root. bind finds each by id, and for the ranking section it delegates to
 * RankingLayoutBinding.bind, so those inner views are reached through rankingLayout. A missing
 * view at either level ends in a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class RecordOverviewBinding {
  private final LinearLayout root;

  public final RelativeLayout banner;

  public final AppCompatTextView bannerHeading;

  public final RankingLayoutBinding rankingLayout;

  public final LinearLayout recordOverviewContent;

  private RecordOverviewBinding(LinearLayout root, RelativeLayout banner,
      AppCompatTextView bannerHeading, RankingLayoutBinding rankingLayout,
      LinearLayout recordOverviewContent) {
    this.root = root;
    this.banner = banner;
    this.bannerHeading = bannerHeading;
    this.rankingLayout = rankingLayout;
    this.recordOverviewContent = recordOverviewContent;
  }

  public static RecordOverviewBinding bind(View rootView) {
    int id;
    // Lookups run banner, heading, ranking section, then content; when several are missing, the
    // first in this order is reported.
    missingId: {
      id = R.id.banner;
      RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerHeading;
      AppCompatTextView bannerHeading = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeading == null) {
        break missingId;
      }

      id = R.id.ranking_layout;
      View rankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayout == null) {
        break missingId;
      }
      // This nested bind runs before the content container is checked, so a view missing inside
      // the ranking section is reported even when record_overview_content is missing as well.
      RankingLayoutBinding binding_rankingLayout = RankingLayoutBinding.bind(rankingLayout);

      id = R.id.record_overview_content;
      LinearLayout recordOverviewContent = ViewBindings.findChildViewById(rootView, id);
      if (recordOverviewContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type throws ClassCastException.
      return new RecordOverviewBinding((LinearLayout) rootView, banner, bannerHeading,
          binding_rankingLayout, recordOverviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
