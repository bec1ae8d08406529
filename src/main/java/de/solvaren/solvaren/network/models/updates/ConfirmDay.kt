package de.solvaren.solvaren.network.models.updates

import java.io.Serializable

/** Marks the stories with [ids] as [confirmed]. */
class ConfirmDay(
    val ids: LongArray,
    val confirmed: Boolean
) : Serializable
