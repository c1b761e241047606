/*
 * Exposes an ItemList of T and, separately, a count.
 */
package unnamed

interface CountedSource<T> {
    fun getItems(): ItemList<T>
    fun getCount(): Int
}
