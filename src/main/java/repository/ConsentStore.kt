package repository

/** The user's consents. Only the DI component names it so far. */
class ConsentStore
