package de.solvaren.solvaren.network.models.days

/** The days with stories, newest first. */
class DaysResponse(val days: List<Day>)
