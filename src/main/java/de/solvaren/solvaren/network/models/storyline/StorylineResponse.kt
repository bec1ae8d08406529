package de.solvaren.solvaren.network.models.storyline

/** The storyline of one day as the API sends it: the day ("yyyy-MM-dd") and its stories in order. */
class StorylineResponse(val storyline: Content) {

    class Content(val date: String, val stories: List<Story>)
}
