/*
 * Binds three children of a total overview panel: a graphs container, a SelectorArrowView and a
 * subtitle text. bind checks them in that order and builds the object only when all three are
 * present. Otherwise it throws a NullPointerException naming the first id it could not find. The
 * root must be a LinearLayout for the final cast to succeed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import de.solvaren.solvaren.views.SelectorArrowView;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class TotalOverviewBinding {

    private final LinearLayout root;
    public final LinearLayout totalOverviewGraphsLayout;

    public final SelectorArrowView totalOverviewSelector;

    public final AppCompatTextView totalOverviewSubtitle;

    private TotalOverviewBinding(
            final LinearLayout root,
            final LinearLayout totalOverviewGraphsLayout,
            final SelectorArrowView totalOverviewSelector,
            final AppCompatTextView totalOverviewSubtitle
    ) {
        this.root = root;
        this.totalOverviewGraphsLayout = totalOverviewGraphsLayout;
        this.totalOverviewSelector = totalOverviewSelector;
        this.totalOverviewSubtitle = totalOverviewSubtitle;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * The ids here are camelCase, matching the field names. id is updated before each lookup so
     * the throw below reports the step that failed.
     */
    public static TotalOverviewBinding bind(final View rootView) {
        int id = R.id.totalOverviewGraphsLayout;
        final LinearLayout totalOverviewGraphsLayout =
            ViewBindings.findChildViewById(rootView, id);

        if (totalOverviewGraphsLayout != null) {
            id = R.id.totalOverviewSelector;
            final SelectorArrowView totalOverviewSelector =
                ViewBindings.findChildViewById(rootView, id);

            if (totalOverviewSelector != null) {
                id = R.id.totalOverviewSubtitle;
                final AppCompatTextView totalOverviewSubtitle =
                        ViewBindings.findChildViewById(rootView, id);
                if (totalOverviewSubtitle != null) {
                    return new TotalOverviewBinding(
                        (LinearLayout) rootView,
                        totalOverviewGraphsLayout,
                        totalOverviewSelector,
                        totalOverviewSubtitle
                    );
                }
            }
        }
        // For example, if totalOverviewGraphsLayout is found but totalOverviewSelector is not, the
        // subtitle is never looked up and the message ends with id/totalOverviewSelector.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id))
        );
    }
}
