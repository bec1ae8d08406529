/*
 * An empty class holding no state and defining no methods.
 */
package execution

class Executor
