/*
 * Binds the crash-report opt-in onboarding page. inflate creates the views from the page layout,
 * and bind resolves the enable and skip buttons by ID in that order. When either is absent, bind
 * throws a NullPointerException naming the resource ID of the first absent button. Callers only
 * ever get a binding whose button fields are all non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class CrashReportsBinding {
  private final RelativeLayout rootView;

  public final MaterialButton enableCrashReportsButton;

  public final MaterialButton skipCrashReportButton;

  private CrashReportsBinding(RelativeLayout rootView, MaterialButton enableCrashReportsButton,
      MaterialButton skipCrashReportButton) {
    this.rootView = rootView;
    this.enableCrashReportsButton = enableCrashReportsButton;
    this.skipCrashReportButton = skipCrashReportButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CrashReportsBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.enable_crash_reports_button;
      MaterialButton enableCrashReportsButton = ViewBindings.findChildViewById(rootView, id);
      if (enableCrashReportsButton == null) {
        break missingId;
      }

      id = R.id.skip_crash_report_button;
      MaterialButton skipCrashReportButton = ViewBindings.findChildViewById(rootView, id);
      if (skipCrashReportButton == null) {
        break missingId;
      }

      // A ClassCastException is thrown here unless the page root is a RelativeLayout.
      return new CrashReportsBinding((RelativeLayout) rootView, enableCrashReportsButton,
          skipCrashReportButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CrashReportsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater never attaches the root; the attachToParent
    // flag decides separately whether addView runs.
    View root = inflater.inflate(R.layout.f_onboarding_crash_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
