package status

import androidx.annotation.StringRes

/** One line of the info screen's status list: what is reported, and its value. */
data class StatusItem(@StringRes val title: Int, val value: String)
