/*
 * Declares the Parser type, which has no members or behaviour.
 */
package parsing

class Parser
