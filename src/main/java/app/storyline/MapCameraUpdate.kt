package app.storyline

/** The map's padding in pixels, kept clear when the camera fits the shown stories. */
data class MapCameraUpdate(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
)
