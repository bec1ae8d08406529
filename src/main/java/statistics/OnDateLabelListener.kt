package statistics

/**
 * Interface to pass on a clicked date label.
 */
interface OnDateLabelListener {
    /**
     * Called once for each date label that is passed on.
     */
    fun onDateLabel(dateLabel: String)
}
