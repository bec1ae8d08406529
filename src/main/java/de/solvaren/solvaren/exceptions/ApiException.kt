package de.solvaren.solvaren.exceptions

import androidx.annotation.StringRes

/** A failed API call: [messageId] names the failure for the user, the cause holds the details. */
class ApiException(@StringRes val messageId: Int, cause: Throwable) : Exception(cause.message, cause)
