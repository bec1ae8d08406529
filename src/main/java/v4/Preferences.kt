/*
 * Declares Preferences, an empty class with no fields or methods.
 */
package v4

class Preferences
