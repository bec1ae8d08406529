package app.gap

import de.solvaren.solvaren.network.models.user.userGap.UserGap

/** What the dialogs that fill a gap report to the screen that opened them. */
interface UserGapListener {
    /** A new entry for a gap. */
    fun onUserGapSaved(userGap: UserGap)

    /** A changed entry the user added before, by its story's [uuid]. */
    fun onUserGapUpdated(uuid: String, userGap: UserGap)

    /** The dialog was closed, saved or not. */
    fun onDialogClosed() = Unit
}
