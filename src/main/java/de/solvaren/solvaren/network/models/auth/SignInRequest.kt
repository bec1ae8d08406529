/*
 * Request body that carries the email and password of a sign-in.
 */
package de.solvaren.solvaren.network.models.auth

data class SignInRequest(val email: String, val password: String)
