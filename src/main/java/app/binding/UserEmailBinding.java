/*
 * Wraps the one text view under user_email inside a RelativeLayout root. bind throws a
 * NullPointerException naming that id when the view is absent; otherwise it casts the root and
 * builds the object.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class UserEmailBinding {

    private final RelativeLayout root;
    public final AppCompatTextView userEmail;

    private UserEmailBinding(
            final RelativeLayout root,
            final AppCompatTextView userEmail
    ) {
        this.root = root;
        this.userEmail = userEmail;
    }

    public static UserEmailBinding bind(final View rootView) {
        // With a single lookup, id can be final and the missing case is an early throw instead of
        // a nested chain.
        final var id = R.id.user_email;
        final AppCompatTextView userEmail =
            ViewBindings.findChildViewById(rootView, id);
        if (userEmail == null) {
            throw new NullPointerException(
                "Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id))
            );
        }

        return new UserEmailBinding((RelativeLayout) rootView, userEmail);
    }
}
