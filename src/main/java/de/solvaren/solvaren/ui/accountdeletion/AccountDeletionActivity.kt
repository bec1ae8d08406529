/*
 * Confirms and carries out account deletion through SettingsController. The observers are attached
 * before the dialog opens, so the outcome of deleteAccount is seen. Success opens the sign-in
 * chooser. A failure shows the server's error text or the app's own message, and the screen then
 * finishes. Declining the dialog simply finishes the activity.
 */
package de.solvaren.solvaren.ui.accountdeletion

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import api.ApiError
import app.settings.injection.SettingsController
import com.google.gson.Gson
import de.solvaren.solvaren.network.models.HttpError
import di.AppComponentHolder
import javax.inject.Inject
import no.toi.spor.R
import util.ConfirmDialog
import util.openSignInChooser

/** Asks whether to delete the account; on yes deletes it and opens the sign-in chooser. */
class AccountDeletionActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is read only after injection in onCreate.
     */
    private val controller by lazy { ViewModelProvider(this, viewModelFactory).get(SettingsController::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.component().injectAccountDeletionActivity(this)

        controller.accountDeleted.observe(this) { deleted -> if (deleted) openSignInChooser() }
        controller.apiError.observe(this) { showApiError(it) }
        ConfirmDialog.ask(
            this, R.string.account_deletion_title, R.string.account_deletion_message,
            { controller.deleteAccount() }, { finish() }
        )
    }

    /** The server's title and detail, or else the app's message; the screen closes with it. */
    private fun showApiError(error: ApiError) {
        val body = error.exception?.response()?.errorBody()?.string()
        // A missing or malformed body gives null here instead of throwing. The server's text is
        // used only when both title and detail are present.
        val serverError = runCatching { Gson().fromJson(body, HttpError::class.java) }.getOrNull()
            ?.takeIf { it.title != null && it.detail != null }
        // When the server's text cannot be used, the app's message is shown as the detail, with no
        // title.
        ConfirmDialog.show(this, serverError ?: HttpError(null, getString(error.messageId))) { finish() }
    }
}
