/*
 * Binds the notification-permission onboarding page: a grant button, a content text and a skip
 * button. inflate creates the page from its layout, and bind resolves these three views by ID in
 * that order. When one is missing, bind stops at it and throws a NullPointerException whose
 * message carries the missing resource name. The binding keeps the RelativeLayout root for
 * getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class NotificationPermissionBinding {
  private final RelativeLayout rootView;

  public final MaterialButton notificationPermissionButton;

  /**
   * Typed as AppCompatTextView, matching the type the lookup in bind assigns to, so the layout's
   * view with this ID must be that type or a subclass.
   */
  public final AppCompatTextView notificationPermissionContent;

  public final MaterialButton skipNotificationPermissionButton;

  /**
   * Arguments are stored in the order bind passes them: grant button, content text, then skip
   * button.
   */
  private NotificationPermissionBinding(RelativeLayout rootView,
      MaterialButton notificationPermissionButton,
      AppCompatTextView notificationPermissionContent,
      MaterialButton skipNotificationPermissionButton) {
    this.rootView = rootView;
    this.notificationPermissionButton = notificationPermissionButton;
    this.notificationPermissionContent = notificationPermissionContent;
    this.skipNotificationPermissionButton = skipNotificationPermissionButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static NotificationPermissionBinding bind(View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.notification_permission_button;
      MaterialButton notificationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionButton == null) {
        break missingId;
      }

      id = R.id.notification_permission_content;
      AppCompatTextView notificationPermissionContent = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionContent == null) {
        break missingId;
      }

      id = R.id.skip_notification_permission_button;
      MaterialButton skipNotificationPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (skipNotificationPermissionButton == null) {
        break missingId;
      }

      // A ClassCastException is thrown unless the page root is a RelativeLayout.
      return new NotificationPermissionBinding((RelativeLayout) rootView,
          notificationPermissionButton, notificationPermissionContent,
          skipNotificationPermissionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static NotificationPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is created detached; addView runs only when attachToParent is true, and a null
    // parent would then throw.
    View root = inflater.inflate(R.layout.f_onboarding_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
