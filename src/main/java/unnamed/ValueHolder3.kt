package unnamed

/**
 * Adds a readable value of the same type T to ValueHolder2.
 */
interface ValueHolder3<T> : ValueHolder2<T> {
    val value: T
}
