package de.solvaren.solvaren.network.models.auth

/** The API's answer to a sign-in: the access token sent with every later request. */
data class AccessTokenResponse(val auth: String?)
