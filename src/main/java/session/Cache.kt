package session

/** Cached data of the signed-in user; only the settings controller names it so far. */
class Cache
