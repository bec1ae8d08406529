package app.fentalia

import de.solvaren.solvaren.network.models.user.userFentaLia.UserFentaLia

/** What the dialogs that fill a gap report to the screen that opened them. */
interface UserGapListener {
    /** A new entry for a gap. */
    fun onUserFentaLiaSaved(userFentaLia: UserFentaLia)

    /** A changed entry the user added before, by its story's [uuid]. */
    fun onUserFentaLiaUpdated(uuid: String, userFentaLia: UserFentaLia)

    /** The dialog was closed, saved or not. */
    fun onDialogClosed() = Unit
}
