package de.solvaren.solvaren.network.models.commons

import java.io.Serializable

/** A named, coloured category of the API with an icon: a mode of transport or a purpose of stay. */
open class Label(
    val id: String,
    val name: String,
    val color: LabelColor,
    val iconPath: String
) : Serializable {

    override fun equals(other: Any?): Boolean =
        other is Label && other.javaClass == javaClass && other.id == id

    override fun hashCode(): Int = id.hashCode()
}

/** An ARGB colour as the API sends it. */
data class LabelColor(val value: Int) : Serializable
