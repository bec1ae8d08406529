package repository

/** The tracker's data on the server. Only the DI component names it so far. */
class TrackingRepository
