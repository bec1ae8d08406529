package de.solvaren.solvaren.network.models

/** The body of an API error response. */
data class HttpError(val title: String?, val detail: String?)
