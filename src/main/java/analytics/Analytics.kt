package analytics

/** Usage analytics; only the settings controller names it so far. */
class Analytics
