/*
 * Holds two values; the no-argument constructor fills both with EmptyValue.
 */
package unnamed

class ValuePair(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) {
    constructor() : this(EmptyValue, EmptyValue)
}
