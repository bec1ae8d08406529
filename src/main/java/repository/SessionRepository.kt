package repository

/** The user's session on the server. Only the DI component names it so far. */
class SessionRepository
