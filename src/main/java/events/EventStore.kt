/*
 * Declares an empty class: no fields, constructor parameters or methods.
 */
package events

class EventStore
