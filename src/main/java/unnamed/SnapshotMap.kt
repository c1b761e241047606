/*
 * A mutable map that also exposes an untyped snapshot object.
 */
package unnamed

internal interface SnapshotMap<K, V> : MutableMap<K, V> {
    val snapshot: Any
}
