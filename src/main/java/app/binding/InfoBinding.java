/*
 * Binds the info screen, a CoordinatorLayout made of five included sections: account deletion, an
 * imprint footer, legal links, a preference list for status, and the title app bar. For each
 * section, bind finds the include's root by ID and binds it right away with that section's own
 * binding class. A missing child inside a section therefore fails before any later section is
 * looked up. The first include that is absent ends binding with a NullPointerException naming its
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class InfoBinding {
  private final CoordinatorLayout rootView;

  public final AccountDeletionBinding infoDeleteAccountLayout;

  /**
   * Field names follow the include IDs, not the binding types: info_imprint_layout is bound as
   * InfoFooterBinding and info_status_layout as PreferenceListBinding.
   */
  public final InfoFooterBinding infoImprintLayout;

  public final LegalLinksBinding infoLegalLayout;

  public final PreferenceListBinding infoStatusLayout;

  public final TitleAppbarBinding titleAppbarLayout;

  private InfoBinding(CoordinatorLayout rootView,
      AccountDeletionBinding infoDeleteAccountLayout, InfoFooterBinding infoImprintLayout,
      LegalLinksBinding infoLegalLayout, PreferenceListBinding infoStatusLayout,
      TitleAppbarBinding titleAppbarLayout) {
    this.rootView = rootView;
    this.infoDeleteAccountLayout = infoDeleteAccountLayout;
    this.infoImprintLayout = infoImprintLayout;
    this.infoLegalLayout = infoLegalLayout;
    this.infoStatusLayout = infoStatusLayout;
    this.titleAppbarLayout = titleAppbarLayout;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static InfoBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.info_delete_account_layout;
      View infoDeleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDeleteAccountLayout == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so failures surface in layout order; a
      // section whose own child is missing throws from its binding class, not from here.
      AccountDeletionBinding binding_infoDeleteAccountLayout = AccountDeletionBinding.bind(infoDeleteAccountLayout);

      id = R.id.info_imprint_layout;
      View infoImprintLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoImprintLayout == null) {
        break missingId;
      }
      InfoFooterBinding binding_infoImprintLayout = InfoFooterBinding.bind(infoImprintLayout);

      id = R.id.info_legal_layout;
      View infoLegalLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLegalLayout == null) {
        break missingId;
      }
      LegalLinksBinding binding_infoLegalLayout = LegalLinksBinding.bind(infoLegalLayout);

      id = R.id.info_status_layout;
      View infoStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoStatusLayout == null) {
        break missingId;
      }
      PreferenceListBinding binding_infoStatusLayout = PreferenceListBinding.bind(infoStatusLayout);

      id = R.id.title_appbar_layout;
      View titleAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAppbarLayout == null) {
        break missingId;
      }
      TitleAppbarBinding binding_titleAppbarLayout = TitleAppbarBinding.bind(titleAppbarLayout);

      // Stores the nested bindings, not the raw include views, so callers reach each section's
      // children through them.
      return new InfoBinding((CoordinatorLayout) rootView, binding_infoDeleteAccountLayout,
          binding_infoImprintLayout, binding_infoLegalLayout, binding_infoStatusLayout,
          binding_titleAppbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static InfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching, when asked, is a
    // separate addView call and then needs a non-null parent.
    View root = inflater.inflate(R.layout.a_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
