package api

import androidx.annotation.StringRes
import de.solvaren.solvaren.exceptions.ApiException
import no.toi.spor.R
import retrofit2.HttpException

/**
 * An API failure as the screens show it: [messageId] is the text for the user and [exception] the
 * HTTP error, whose body may hold the server's title and detail.
 */
class ApiError(@StringRes val messageId: Int, val exception: HttpException? = null) {

    companion object {
        fun from(exception: ApiException) =
            ApiError(exception.messageId, exception.cause as? HttpException)

        fun emptyUrl() = ApiError(R.string.error_empty_url)
    }
}
