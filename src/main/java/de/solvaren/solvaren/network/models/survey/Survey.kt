package de.solvaren.solvaren.network.models.survey

/** The survey the user is asked to fill in: a web page; an empty [url] means there is none. */
data class Survey(val url: String)
