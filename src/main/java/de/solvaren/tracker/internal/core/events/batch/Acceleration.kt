package de.solvaren.tracker.internal.core.events.batch

import de.solvaren.tracker.internal.core.events.BaseEvent

/** One accelerometer reading: the magnitude of the acceleration vector in m/s². */
data class Acceleration(override val trackedAt: Long, val magnitude: Float) : BaseEvent()
