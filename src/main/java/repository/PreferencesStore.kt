package repository

/** The user's preferences. Only the DI component names it so far. */
class PreferencesStore
