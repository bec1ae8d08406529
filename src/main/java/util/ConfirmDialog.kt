package util

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.solvaren.solvaren.network.models.HttpError
import no.toi.spor.R
import session.Session

/** The app's confirmation and error dialogs. */
object ConfirmDialog {

    /** Shows the server's error title and detail; [onDismiss] runs when the dialog closes. */
    fun show(activity: Activity, error: HttpError, onDismiss: () -> Unit = {}) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(error.title)
            .setMessage(error.detail)
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    /** Asks the user to confirm [message]; [positiveAction] runs on yes, [negativeAction] otherwise. */
    fun ask(activity: Activity, @StringRes title: Int, @StringRes message: Int, positiveAction: () -> Unit, negativeAction: () -> Unit) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> positiveAction() }
            .setNegativeButton(R.string.cancel) { _, _ -> negativeAction() }
            .setOnCancelListener { negativeAction() }
            .show()
    }

    /** Asks the user to confirm the day; [positiveAction] runs on yes. */
    fun show(context: Context, session: Session, positiveAction: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.dialog_confirm_day_title)
            .setMessage(R.string.dialog_confirm_day_message)
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> positiveAction() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
