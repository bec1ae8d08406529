/*
 * Declares an empty class with no members, state or behaviour.
 */
package scheduling

class Scheduler
