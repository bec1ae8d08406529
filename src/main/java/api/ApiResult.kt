package api

import de.solvaren.solvaren.exceptions.ApiException

/** The outcome of an API call. */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Failure(val exception: ApiException) : ApiResult<Nothing>()
}

fun <T> ApiResult<T>.unwrapOrThrow(): T = when (this) {
    is ApiResult.Success -> value
    is ApiResult.Failure -> throw exception
}
