/*
 * Collection contract for comparable elements that adds a check of whether two elements are in
 * order.
 */
package unnamed

internal interface OrderedCollection<T : Comparable<T>> : BaseCollection<T> {
    override fun isEmpty(): Boolean
    fun isInOrder(first: T, second: T): Boolean
}
