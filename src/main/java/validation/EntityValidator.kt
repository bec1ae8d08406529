/*
 * Declares EntityValidator, an empty class holding no state or logic.
 */
package validation

class EntityValidator
