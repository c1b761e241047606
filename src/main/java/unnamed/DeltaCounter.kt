/*
 * Holds a mutable integer count that starts at zero and has data-class equality.
 */
package unnamed

data class DeltaCounter(var count: Int = 0)
