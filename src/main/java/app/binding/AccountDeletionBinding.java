/*
 * Holds typed references to an account-deletion button and a divider view found under a
 * RelativeLayout root. Instances come only from bind, which looks up each child by resource id in
 * a fixed order. It wraps the divider in its own RootViewBinding and throws if either lookup
 * fails.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class AccountDeletionBinding {
  private final RelativeLayout root;

  public final MaterialButton accountDeletionButton;

  public final RootViewBinding accountDeletionDivider;

  private AccountDeletionBinding(RelativeLayout root, MaterialButton accountDeletionButton,
      RootViewBinding accountDeletionDivider) {
    this.root = root;
    this.accountDeletionButton = accountDeletionButton;
    this.accountDeletionDivider = accountDeletionDivider;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static AccountDeletionBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path with id still holding
    // the id that failed; a missing divider leaves id at R.id.account_deletion_divider.
    missingId: {
      id = R.id.account_deletion_button;
      MaterialButton accountDeletionButton = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionButton == null) {
        break missingId;
      }

      id = R.id.account_deletion_divider;
      View accountDeletionDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionDivider == null) {
        break missingId;
      }
      // The divider is bound only after its null check, so RootViewBinding.bind never receives a
      // missing view.
      RootViewBinding binding_accountDeletionDivider = RootViewBinding.bind(accountDeletionDivider);

      return new AccountDeletionBinding((RelativeLayout) rootView, accountDeletionButton,
          binding_accountDeletionDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
