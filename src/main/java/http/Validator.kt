/*
 * An empty class whose instances hold no data or methods.
 */
package http

class Validator
