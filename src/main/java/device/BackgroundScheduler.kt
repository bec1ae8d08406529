package device

/** Background work of the app; only the settings controller names it so far. */
class BackgroundScheduler
