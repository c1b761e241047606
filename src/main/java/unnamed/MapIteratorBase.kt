/*
 * Base for iterators over a tl3 map that keep a one-entry lookahead: nextEntry is fetched ahead,
 * so hasNext is just a null check, and advance shifts it into previousEntry, which remove deletes.
 * remove throws ConcurrentModificationException when map.d() differs from the count captured at
 * construction or at the last remove. It also throws IllegalStateException on a second remove
 * without an advance in between.
 */
package unnamed

import java.util.ConcurrentModificationException

abstract class MapIteratorBase<K, V>(
    val map: tl3<K, V>,
    iterator: Iterator<Map.Entry<K, V>>
) {
    var previousEntry: Map.Entry<K, V>? = null
    var nextEntry: Map.Entry<K, V>? = null
    val iterator: Iterator<Map.Entry<K, V>>
    var expectedModCount: Int = 0

    init {
        this.iterator = iterator
        expectedModCount = map.d()
        advance()
    }

    fun advance() {
        previousEntry = nextEntry
        nextEntry = if (iterator.hasNext()) iterator.next() else null
    }

    fun hasNext(): Boolean {
        return nextEntry != null
    }

    fun remove() {
        if (map.d() != expectedModCount) {
            throw ConcurrentModificationException()
        }
        val entry = previousEntry
        if (entry == null) {
            throw IllegalStateException()
        }
        map.remove(entry.key)
        previousEntry = null
        expectedModCount = map.d()
    }
}
