/*
 * Declares Repository, an empty class holding no data or methods.
 */
package data

class Repository
