/*
 * Binds the twelve children of a selected story item. Four action buttons (edit, feedback, merge
 * and remove) are each a RelativeLayout container with its own text view. Alongside them are a
 * close button container, the edit mode name, and the feedback and mode icons. inflate builds the
 * tree from the layout resource and hands the root to bind. bind checks all twelve ids in a fixed
 * order and calls the private constructor only when each is found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class StoryItemSelectedBinding {

    /**
     * Private and returned by getRoot; bind requires it to be a RelativeLayout.
     */
    private final RelativeLayout root;

    /**
     * The close button container is a LinearLayout, while the other four button containers are
     * RelativeLayout. If the view under close_button_container is of another type, the assignment
     * in bind fails with ClassCastException, because findChildViewById returns whatever type its
     * target variable declares.
     */
    public final LinearLayout closeButtonContainer;
    public final RelativeLayout editButtonContainer;

    public final AppCompatTextView editButtonText;

    public final AppCompatTextView editModeName;

    public final RelativeLayout feedbackButtonContainer;

    public final AppCompatTextView feedbackButtonText;

    public final ImageView feedbackIcon;

    public final RelativeLayout mergeButtonContainer;

    public final AppCompatTextView mergeButtonText;

    public final ImageView modeIcon;

    public final RelativeLayout removeButtonContainer;

    public final AppCompatTextView removeButtonText;

    /**
     * Private, so every instance comes from bind with each view already found. Seven parameters
     * share AppCompatTextView or RelativeLayout with a neighbour, so the argument order in bind
     * must match this list, or fields silently receive the wrong views.
     */
    private StoryItemSelectedBinding(
            final RelativeLayout root,
            final LinearLayout closeButtonContainer,
            final RelativeLayout editButtonContainer,
            final AppCompatTextView editButtonText,
            final AppCompatTextView editModeName,
            final RelativeLayout feedbackButtonContainer,
            final AppCompatTextView feedbackButtonText,
            final ImageView feedbackIcon,
            final RelativeLayout mergeButtonContainer,
            final AppCompatTextView mergeButtonText,
            final ImageView modeIcon,
            final RelativeLayout removeButtonContainer,
            final AppCompatTextView removeButtonText
    ) {
        this.root = root;

        this.closeButtonContainer = closeButtonContainer;
        this.editButtonContainer = editButtonContainer;
        this.editButtonText = editButtonText;
        this.editModeName = editModeName;
        this.feedbackButtonContainer = feedbackButtonContainer;
        this.feedbackButtonText = feedbackButtonText;
        this.feedbackIcon = feedbackIcon;
        this.mergeButtonContainer = mergeButtonContainer;
        this.mergeButtonText = mergeButtonText;
        this.modeIcon = modeIcon;
        this.removeButtonContainer = removeButtonContainer;
        this.removeButtonText = removeButtonText;
    }

    /**
     * Returns the RelativeLayout passed to bind, the same object inflate adds to the parent when
     * asked.
     */
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates the selected story item layout and binds it. With attachToParent true, parent must
     * be non-null because addView is called on it. With false, parent only supplies layout
     * parameters to the inflater.
     */
    public static StoryItemSelectedBinding inflate(
        final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent
    ) {
        final var root = inflater
            .inflate(R.layout.v_story_item_selected, parent, false);
        // The root is added by hand because inflating with attach true would return the parent,
        // not the item's own root. bind then runs on the added view, so a missing child throws
        // after the view is already in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoryItemSelectedBinding bind(final View rootView) {
        // id always holds the id of the lookup in progress, so each step must assign it before its
        // ViewBindings.findChildViewById call.
        int id = R.id.close_button_container;

        // The first lookup starts the chain. Each later lookup runs only inside the non-null
        // branch of the one before, so the first missing view ends the search.
        final LinearLayout closeButtonContainer =
            ViewBindings.findChildViewById(rootView, id);
        if (closeButtonContainer != null) {
            id = R.id.edit_button_container;

            final RelativeLayout editButtonContainer =
                ViewBindings.findChildViewById(rootView, id);

            if (editButtonContainer != null) {
                id = R.id.edit_button_text;

                final AppCompatTextView editButtonText =
                    ViewBindings.findChildViewById(rootView, id);

                if (editButtonText != null) {
                    id = R.id.edit_mode_name;

                    final AppCompatTextView editModeName =
                        ViewBindings.findChildViewById(rootView, id);

                    if (editModeName != null) {
                        id = R.id.feedback_button_container;

                        final RelativeLayout feedbackButtonContainer =
                            ViewBindings.findChildViewById(rootView, id);

                        if (feedbackButtonContainer != null) {
                            id = R.id.feedback_button_text;

                            final AppCompatTextView feedbackButtonText =
                                ViewBindings.findChildViewById(rootView, id);

                            if (feedbackButtonText != null) {
                                id = R.id.feedback_icon;

                                final ImageView feedbackIcon =
                                    ViewBindings.findChildViewById(rootView, id);

                                if (feedbackIcon != null) {
                                    id = R.id.merge_button_container;

                                    final RelativeLayout mergeButtonContainer =
                                        ViewBindings.findChildViewById(rootView, id);

                                    if (mergeButtonContainer != null) {
                                        id = R.id.merge_button_text;

                                        final AppCompatTextView mergeButtonText =
                                            ViewBindings.findChildViewById(rootView, id);

                                        if (mergeButtonText != null) {
                                            id = R.id.mode_icon;

                                            final ImageView modeIcon =
                                                ViewBindings.findChildViewById(rootView, id);

                                            if (modeIcon != null) {
                                                id = R.id.remove_button_container;
                                                final RelativeLayout removeButtonContainer =
                                                    ViewBindings.findChildViewById(rootView, id);

                                                if (removeButtonContainer != null) {
                                                    id = R.id.remove_button_text;
                                                    final AppCompatTextView removeButtonText =
                                                        ViewBindings.findChildViewById(rootView, id);

                                                    if (removeButtonText != null) {
                                                        // rootView is cast to RelativeLayout only here,
                                                        // after all twelve lookups succeed. A root of
                                                        // another type therefore gives ClassCastException,
                                                        // not the NullPointerException below.
                                                        return new StoryItemSelectedBinding(
                                                            (RelativeLayout) rootView,
                                                            closeButtonContainer,
                                                            editButtonContainer,
                                                            editButtonText,
                                                            editModeName,
                                                            feedbackButtonContainer,
                                                            feedbackButtonText,
                                                            feedbackIcon,
                                                            mergeButtonContainer,
                                                            mergeButtonText,
                                                            modeIcon,
                                                            removeButtonContainer,
                                                            removeButtonText
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed step. For example, if merge_button_container is found but
        // merge_button_text is not, id was last set to R.id.merge_button_text, and the message
        // ends with id/merge_button_text in getResourceName's package:type/entry form.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id))
        );
    }
}
