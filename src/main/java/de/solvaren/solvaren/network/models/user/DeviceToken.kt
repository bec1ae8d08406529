package de.solvaren.solvaren.network.models.user

/** The device's push token, as the API stores it for the user. */
data class DeviceToken(val token: String)
