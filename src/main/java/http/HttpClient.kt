/*
 * Declares an empty class with no fields, methods or arguments.
 */
package http

class HttpClient
