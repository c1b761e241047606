/*
 * Mutable list base that makes subclasses supply their own size and index-based removal.
 */
package unnamed

import java.util.AbstractList

internal abstract class AbstractIndexedList<E> : AbstractList<E>() {
    abstract override val size: Int
    abstract override fun removeAt(index: Int): E
}
