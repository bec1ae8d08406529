/*
 * Declares the Metrics type, which has no members or behaviour.
 */
package metrics

class Metrics
