package unnamed

/**
 * Declares ValueHolder2's readable value of type T again.
 */
interface ValueHolder3<T> : ValueHolder2<T> {
    override fun getValue(): T
}
