/*
 * Collects the licenses, privacy and terms link text views found under a LinearLayout root. bind
 * looks them up in that order and returns all three together. If one is absent, it throws a
 * NullPointerException whose message carries the resource name of the first link it could not
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class LegalLinksBinding {
  private final LinearLayout root;

  public final AppCompatTextView licensesLink;

  public final AppCompatTextView privacyLink;

  public final AppCompatTextView termsLink;

  private LegalLinksBinding(LinearLayout root, AppCompatTextView licensesLink,
      AppCompatTextView privacyLink, AppCompatTextView termsLink) {
    this.root = root;
    this.licensesLink = licensesLink;
    this.privacyLink = privacyLink;
    this.termsLink = termsLink;
  }

  public static LegalLinksBinding bind(View rootView) {
    int id;
    // Every null result breaks here with id left at the failed lookup; a missing privacy view
    // reports R.id.privacy_link even if the terms view is missing too.
    missingId: {
      id = R.id.licenses_link;
      AppCompatTextView licensesLink = ViewBindings.findChildViewById(rootView, id);
      if (licensesLink == null) {
        break missingId;
      }

      id = R.id.privacy_link;
      AppCompatTextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.terms_link;
      AppCompatTextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LegalLinksBinding((LinearLayout) rootView, licensesLink, privacyLink, termsLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
