package permission

import java.time.ZonedDateTime

/** The app's clock: the current time in the device's time zone. */
class AppClock {
    fun now(): ZonedDateTime = ZonedDateTime.now()
}
