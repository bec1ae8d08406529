/*
 * Declares the LocationProvider type, which has no members or behaviour.
 */
package location

class LocationProvider
