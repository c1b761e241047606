/*
 * Read-only key view of a TrieMap that delegates size and lookup to the map and iteration to its
 * node.
 */
package unnamed

class MapKeySet2<K, V>(val map: TrieMap<K, V>) : AbstractSet<K>(), ReadOnlySet<K> {
  override val size: Int get() = map.size

  override fun iterator(): Iterator<K> = ChildNodeSet(map.node)

  override fun contains(element: K): Boolean = map.containsKey(element)
}
