package de.solvaren.solvaren.network.models.storyline

import java.io.Serializable

/** A public-transport station where a story starts or ends; the user may mark it as misdetected. */
data class Station(
    val name: String,
    var misdetected: Boolean? = null
) : Serializable
