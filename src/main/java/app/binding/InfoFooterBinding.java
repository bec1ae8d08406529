/*
 * Binds an info footer: bind looks up the home-page link and imprint text views under a
 * LinearLayout root and wraps them. It throws a NullPointerException carrying the resource name of
 * whichever view it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import no.toi.spor.R;

import androidx.viewbinding.ViewBindings;

public final class InfoFooterBinding {
  private final LinearLayout root;

  public final AppCompatTextView homePageLink;

  public final AppCompatTextView infoImprint;

  private InfoFooterBinding(LinearLayout root, AppCompatTextView homePageLink,
      AppCompatTextView infoImprint) {
    this.root = root;
    this.homePageLink = homePageLink;
    this.infoImprint = infoImprint;
  }

  public static InfoFooterBinding bind(View rootView) {
    int id;
    // When a lookup returns null, break skips the constructor, and id still names the view that
    // was missing.
    missingId: {
      id = R.id.homePageLink;
      AppCompatTextView homePageLink = ViewBindings.findChildViewById(rootView, id);
      if (homePageLink == null) {
        break missingId;
      }

      id = R.id.infoImprint;
      AppCompatTextView infoImprint = ViewBindings.findChildViewById(rootView, id);
      if (infoImprint == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new InfoFooterBinding((LinearLayout) rootView, homePageLink, infoImprint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
