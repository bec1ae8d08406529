package repository

/** The user's settings on the server. Only the DI component names it so far. */
class SettingsRepository
