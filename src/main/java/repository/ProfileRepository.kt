package repository

/** The user's profile. Only the DI component names it so far. */
class ProfileRepository
