/*
 * Holds the one SwitchCompat found under wifiTransferOnlySwitch inside a LinearLayout root. bind
 * throws a NullPointerException naming that id when the switch is missing, and otherwise casts the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import no.toi.spor.R;

public final class WifiTransferBinding {

   private final LinearLayout root;

    public final SwitchCompat wifiTransferOnlySwitch;

    private WifiTransferBinding(
        final LinearLayout root,
        final SwitchCompat wifiTransferOnlySwitch
    ) {
        this.root = root;
        this.wifiTransferOnlySwitch = wifiTransferOnlySwitch;
    }

    public static WifiTransferBinding bind(final View rootView) {
        final var id = R.id.wifiTransferOnlySwitch;
        final SwitchCompat wifiTransferOnlySwitch =
            ViewBindings.findChildViewById(rootView, id);
        // A single lookup allows an early throw. A view under that id that is not a SwitchCompat
        // fails the assignment above with ClassCastException before this check.
        if (wifiTransferOnlySwitch == null) {
            throw new NullPointerException(
                "Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id))
            );
        }

        return new WifiTransferBinding((LinearLayout) rootView, wifiTransferOnlySwitch);
    }
}
