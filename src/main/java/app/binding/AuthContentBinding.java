/*
 * Binds the auth chooser content: a RelativeLayout root with a nested pair of login and register
 * buttons, four text views and a logo image. bind is the only way to construct it. It looks up
 * each child by ID in turn, wraps the button group in its own binding, and throws on the first
 * child not found, so every public field of a built instance is non-null. There is no inflate
 * method, so the layout must already be inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class AuthContentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Built from the child with ID auth_chooser_layout; the constructor parameter named
   * chooserBinding is stored in this field.
   */
  @NonNull
  public final LoginButtonsBinding buttonsLayout;

  @NonNull
  public final AppCompatTextView compareWithOthersText;

  @NonNull
  public final AppCompatTextView headlineText;

  @NonNull
  public final AppCompatTextView measureImpactText;

  @NonNull
  public final AppCompatTextView recordTracksText;

  @NonNull
  public final ImageView screenLogo;

  private AuthContentBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginButtonsBinding chooserBinding,
      @NonNull AppCompatTextView compareWithOthersText, @NonNull AppCompatTextView headlineText,
      @NonNull AppCompatTextView measureImpactText, @NonNull AppCompatTextView recordTracksText,
      @NonNull ImageView screenLogo) {
    this.rootView = rootView;
    this.buttonsLayout = chooserBinding;
    this.compareWithOthersText = compareWithOthersText;
    this.headlineText = headlineText;
    this.measureImpactText = measureImpactText;
    this.recordTracksText = recordTracksText;
    this.screenLogo = screenLogo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, for the error message.
    int id;
    // Lookups run in the order below; when one returns null, the break skips to the throw with id
    // still set to that view's ID.
    missingId: {
      id = R.id.auth_chooser_layout;
      View chooserView = ViewBindings.findChildViewById(rootView, id);
      if (chooserView == null) {
        break missingId;
      }
      // LoginButtonsBinding.bind throws on its own if the login or register button is absent
      // inside this group.
      LoginButtonsBinding chooserBinding = LoginButtonsBinding.bind(chooserView);

      id = R.id.auth_compare_with_others;
      AppCompatTextView compareWithOthersText = ViewBindings.findChildViewById(rootView, id);
      if (compareWithOthersText == null) {
        break missingId;
      }

      id = R.id.auth_headline;
      AppCompatTextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.auth_measure_impact;
      AppCompatTextView measureImpactText = ViewBindings.findChildViewById(rootView, id);
      if (measureImpactText == null) {
        break missingId;
      }

      id = R.id.auth_record_tracks;
      AppCompatTextView recordTracksText = ViewBindings.findChildViewById(rootView, id);
      if (recordTracksText == null) {
        break missingId;
      }

      id = R.id.auth_screen_logo;
      ImageView screenLogo = ViewBindings.findChildViewById(rootView, id);
      if (screenLogo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException rather than
      // the missing-view message.
      return new AuthContentBinding((RelativeLayout) rootView, chooserBinding, compareWithOthersText,
          headlineText, measureImpactText, recordTracksText, screenLogo);
    }
    // The absent view's full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
