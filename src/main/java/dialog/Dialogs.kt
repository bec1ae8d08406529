package dialog

import android.app.Activity
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import no.toi.spor.R

/** Shows a message with an OK button. */
fun Activity.showMessageDialog(@StringRes message: Int) {
    MaterialAlertDialogBuilder(this)
        .setMessage(message)
        .setPositiveButton(R.string.ok, null)
        .show()
}

/** Shows a message; [onConfirm] runs on the button, [onCancel] when the dialog is cancelled. */
fun Activity.showConfirmDialog(
    @StringRes message: Int,
    @StringRes button: Int,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    MaterialAlertDialogBuilder(this)
        .setMessage(message)
        .setPositiveButton(button) { _, _ -> onConfirm() }
        .setOnCancelListener { onCancel() }
        .show()
}
