/*
 * Request body for signing in with a single token string.
 */
package de.solvaren.solvaren.network.models.auth

data class TokenSignInRequest(val token: String)
