/*
 * An Iterable whose every iterator call returns the same EmptyIterator object.
 */
package unnamed

object EmptyIterable : Iterable<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator
}
