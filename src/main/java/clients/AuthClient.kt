/*
 * Declares AuthClient as an empty class with no state or behaviour.
 */
package clients

class AuthClient
