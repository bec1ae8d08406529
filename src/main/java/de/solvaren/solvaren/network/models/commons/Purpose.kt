package de.solvaren.solvaren.network.models.commons

/** A purpose of stay; [markerPath] is its map marker. */
class Purpose(
    id: String,
    name: String,
    color: LabelColor,
    iconPath: String,
    val markerPath: String
) : Label(id, name, color, iconPath)
