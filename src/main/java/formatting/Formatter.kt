/*
 * Declares a class with no members, so instances carry nothing.
 */
package formatting

class Formatter
