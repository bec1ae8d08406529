/*
 * Gives typed access to the eleven views of a statistics summary under a LinearLayout root: two
 * containers, a SelectorArrowView and eight text views. bind looks all of them up by id and
 * constructs the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException with the resource name of the first id that came back null. getRoot returns
 * the root view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import de.solvaren.solvaren.views.SelectorArrowView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class StatisticsSummaryBinding {
  private final LinearLayout root;

  public final AppCompatTextView bannerHeading;

  public final LinearLayout comparisonContainer;

  public final AppCompatTextView compensateText;

  public final LinearLayout graphsContainer;

  public final SelectorArrowView itemSelector;

  public final AppCompatTextView mixValue;

  public final AppCompatTextView overallText;

  public final AppCompatTextView overallUnit;

  public final AppCompatTextView overallValue;

  public final AppCompatTextView overallValueAsterisk;

  public final AppCompatTextView statisticsCo2Subtitle;

  private StatisticsSummaryBinding(LinearLayout root, AppCompatTextView bannerHeading,
      LinearLayout comparisonContainer, AppCompatTextView compensateText,
      LinearLayout graphsContainer, SelectorArrowView itemSelector, AppCompatTextView mixValue,
      AppCompatTextView overallText, AppCompatTextView overallUnit, AppCompatTextView overallValue,
      AppCompatTextView overallValueAsterisk, AppCompatTextView statisticsCo2Subtitle) {
    this.root = root;
    this.bannerHeading = bannerHeading;
    this.comparisonContainer = comparisonContainer;
    this.compensateText = compensateText;
    this.graphsContainer = graphsContainer;
    this.itemSelector = itemSelector;
    this.mixValue = mixValue;
    this.overallText = overallText;
    this.overallUnit = overallUnit;
    this.overallValue = overallValue;
    this.overallValueAsterisk = overallValueAsterisk;
    this.statisticsCo2Subtitle = statisticsCo2Subtitle;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static StatisticsSummaryBinding bind(View rootView) {
    int id;
    // The labeled block keeps the eleven checks flat. Any null breaks out with id holding that
    // view's id. If overall_unit and overall_value are both missing, only overall_unit is reported
    // because it is looked up first.
    missingId: {
      // RecordOverviewBinding and SummaryOverviewBinding also use R.id.bannerHeading. Each gets
      // its own heading because the search is confined to the rootView it is given.
      id = R.id.bannerHeading;
      AppCompatTextView bannerHeading = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeading == null) {
        break missingId;
      }

      id = R.id.comparison_container;
      LinearLayout comparisonContainer = ViewBindings.findChildViewById(rootView, id);
      if (comparisonContainer == null) {
        break missingId;
      }

      id = R.id.compensate_text;
      AppCompatTextView compensateText = ViewBindings.findChildViewById(rootView, id);
      if (compensateText == null) {
        break missingId;
      }

      id = R.id.graphs_container;
      LinearLayout graphsContainer = ViewBindings.findChildViewById(rootView, id);
      if (graphsContainer == null) {
        break missingId;
      }

      id = R.id.item_selector;
      // itemSelector's type comes from this declaration, so a view of a different class under
      // item_selector throws ClassCastException rather than reaching the missing-id path.
      SelectorArrowView itemSelector = ViewBindings.findChildViewById(rootView, id);
      if (itemSelector == null) {
        break missingId;
      }

      id = R.id.mix_value;
      AppCompatTextView mixValue = ViewBindings.findChildViewById(rootView, id);
      if (mixValue == null) {
        break missingId;
      }

      id = R.id.overall_text;
      AppCompatTextView overallText = ViewBindings.findChildViewById(rootView, id);
      if (overallText == null) {
        break missingId;
      }

      id = R.id.overall_unit;
      AppCompatTextView overallUnit = ViewBindings.findChildViewById(rootView, id);
      if (overallUnit == null) {
        break missingId;
      }

      id = R.id.overall_value;
      AppCompatTextView overallValue = ViewBindings.findChildViewById(rootView, id);
      if (overallValue == null) {
        break missingId;
      }

      // The asterisk view is required like the rest, so a layout without it cannot be bound even
      // when overall_value is present.
      id = R.id.overall_value_asterisk;
      AppCompatTextView overallValueAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (overallValueAsterisk == null) {
        break missingId;
      }

      id = R.id.statistics_co2_subtitle;
      AppCompatTextView statisticsCo2Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (statisticsCo2Subtitle == null) {
        break missingId;
      }

      // The cast assumes the summary's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new StatisticsSummaryBinding((LinearLayout) rootView, bannerHeading, comparisonContainer,
          compensateText, graphsContainer, itemSelector, mixValue, overallText, overallUnit,
          overallValue, overallValueAsterisk, statisticsCo2Subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
