/*
 * Iterates a StateMap's entries and wraps each one as an OwnedMapEntry bound to this iterator.
 * next throws if advance leaves no previous entry.
 */
package unnamed

class MutableEntryIterator<K, V>(
    map: StateMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>,
) : MapIteratorBase<K, V>(
    map,
    iterator,
), MutableIterator<OwnedMapEntry<K, V>> {
    override fun next(): OwnedMapEntry<K, V> {
        advance()

        checkNotNull(previousEntry) {
            throw IllegalStateException()
        }

        return OwnedMapEntry(this)
    }
}
