/*
 * A memberless class; an instance has no fields or behaviour.
 */
package http

class Endpoint
