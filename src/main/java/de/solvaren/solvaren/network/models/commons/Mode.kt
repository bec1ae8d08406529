package de.solvaren.solvaren.network.models.commons

/** A mode of transport. */
class Mode(
    id: String,
    name: String,
    color: LabelColor,
    iconPath: String,
    val publicTransport: Boolean,
    val carbonEmissionPerKilometer: Float
) : Label(id, name, color, iconPath)
