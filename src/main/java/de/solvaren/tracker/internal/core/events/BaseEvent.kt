package de.solvaren.tracker.internal.core.events

/** An event the tracker records, stamped with the wall-clock time in milliseconds it was taken. */
abstract class BaseEvent {
    abstract val trackedAt: Long
}
