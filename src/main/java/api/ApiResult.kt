package api

import de.solvaren.solvaren.exceptions.ApiException
import no.toi.spor.R
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/** The outcome of an API call. */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Failure(val exception: ApiException) : ApiResult<Nothing>()
}

fun <T> ApiResult<T>.unwrapOrThrow(): T = when (this) {
    is ApiResult.Success -> value
    is ApiResult.Failure -> throw exception
}

/**
 * Runs an API call and turns its failure into [ApiResult.Failure] with the message for the user:
 * no connection, refused credentials, a server error, or anything else.
 */
suspend fun <T> apiCall(call: suspend () -> T): ApiResult<T> = try {
    ApiResult.Success(call())
} catch (e: IOException) {
    ApiResult.Failure(ApiException(R.string.error_network, e))
} catch (e: HttpException) {
    val messageId = if (e.code() == 401) R.string.error_unauthorized else R.string.error_server
    ApiResult.Failure(ApiException(messageId, e))
} catch (e: CancellationException) {
    throw e
} catch (e: RuntimeException) {
    ApiResult.Failure(ApiException(R.string.error_unknown, e))
}

/** Empty answers (204) have no body to convert, so such calls take the response and check it. */
fun Response<Unit>.orThrow() {
    if (!isSuccessful) throw HttpException(this)
}
