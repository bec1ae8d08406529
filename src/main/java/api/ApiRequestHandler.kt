package api

import di.AppComponentHolder
import javax.inject.Inject
import session.Session

/** Supplies what every API request carries: the signed-in user's access token. */
class ApiRequestHandler {

    @Inject
    lateinit var session: Session

    init {
        AppComponentHolder.component().injectApiRequestHandler(this)
    }

    fun accessToken(): String? = session.accessTokenResponse?.auth
}
