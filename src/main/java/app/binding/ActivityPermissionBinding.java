/*
 * Holds typed references to the views of the onboarding activity-permission layout, so callers
 * avoid repeated lookups. inflate builds the view tree and passes its root to bind; bind can also
 * be called alone on a tree that already exists. bind finds the two buttons and the text view in a
 * fixed order, then either returns a binding that holds them with the root or throws, naming the
 * first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import no.toi.spor.R;

public final class ActivityPermissionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton activityPermissionButton;

  @NonNull
  public final AppCompatTextView activityPermissionContent;

  @NonNull
  public final MaterialButton skipActivityPermissionButton;

  private ActivityPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton activityPermissionButton,
      @NonNull AppCompatTextView activityPermissionContent,
      @NonNull MaterialButton skipActivityPermissionButton) {
    this.rootView = rootView;
    this.activityPermissionButton = activityPermissionButton;
    this.activityPermissionContent = activityPermissionContent;
    this.skipActivityPermissionButton = skipActivityPermissionButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater so a given parent only supplies layout parameters, then attaches
   * the root itself; a null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_onboarding_activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block leaves id at the last lookup, so a break reports the view that was
    // missing: for example, a missing content view exits with id equal to
    // activity_permission_content.
    missingId: {
      id = R.id.activity_permission_button;
      MaterialButton activityPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (activityPermissionButton == null) {
        break missingId;
      }

      id = R.id.activity_permission_content;
      AppCompatTextView activityPermissionContent = ViewBindings.findChildViewById(rootView, id);
      if (activityPermissionContent == null) {
        break missingId;
      }

      id = R.id.skip_activity_permission_button;
      MaterialButton skipActivityPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (skipActivityPermissionButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityPermissionBinding((RelativeLayout) rootView, activityPermissionButton,
          activityPermissionContent, skipActivityPermissionButton);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
