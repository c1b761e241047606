package unnamed

/**
 * A live view of the values in a HashMapBuilder, where size, contains, clear and iteration all go
 * to the builder.
 */
class MapValues<K, V>(val builder: HashMapBuilder<K, V>) : AbstractMutableCollection<V>() {

    override val size: Int get() = builder.size

    /**
     * A value on its own has no key, so add always throws.
     */
    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: V): Boolean = builder.containsValue(element)

    override fun iterator(): MutableIterator<V> = MapValuesIterator(builder)
}
