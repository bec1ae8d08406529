package o3

import android.app.Application

/** The application base class; nothing beyond Android's Application is used of it. */
open class b_2 : Application()
