/*
 * Pairs a v60 composition local with a value b and a flag c.
 */
package unnamed

class ProvidedValue<T>(
    val compositionLocal: v60<T>,
    val b: T,
    val c: Boolean
)
