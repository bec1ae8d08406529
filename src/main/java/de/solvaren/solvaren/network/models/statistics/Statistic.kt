package de.solvaren.solvaren.network.models.statistics

import de.solvaren.solvaren.network.models.commons.Mode

/** The API's statistics of one date range: per-mode values of each attribute over [Attributes.days] days. */
class Statistic(val attributes: Attributes) {

    class Attributes(
        val modes: List<Mode>,
        val count: StatisticAttribute,
        val length: StatisticAttribute,
        val duration: StatisticAttribute,
        val speed: StatisticAttribute,
        val days: Int
    )
}
