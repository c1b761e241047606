/*
 * Key-set view of a y32 map. Size, membership, iteration, clear and removal all act on the backing
 * map, so a change made through either one shows in both. add and addAll throw
 * UnsupportedOperationException.
 */
package unnamed

class MapKeySet<E>(val backing: y32<E, *>) : j0<E>() {

    override val size: Int
        get() = backing.h

    override fun iterator(): MutableIterator<E> = y32.d(backing)

    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    /**
     * Removal succeeds when backing.m returns zero or more, and a negative result counts as the
     * key being absent.
     */
    override fun remove(element: E): Boolean = backing.m(element) >= 0

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.d()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.d()
        return super.retainAll(elements)
    }
}
