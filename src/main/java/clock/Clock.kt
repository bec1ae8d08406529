/*
 * Declares Clock, an empty class with no members or behaviour.
 */
package clock

class Clock
