/*
 * Declares the SessionManager type, which has no members or behaviour.
 */
package metrics

class SessionManager
