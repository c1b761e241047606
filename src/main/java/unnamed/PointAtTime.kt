/*
 * Pairs an xf2 point with a Long time; being a data class, it compares by value.
 */
package unnamed

internal data class PointAtTime constructor(val point: xf2, val time: Long)
