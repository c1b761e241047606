/*
 * Reads items[index], so an index out of range throws, then always returns null.
 */
package unnamed

class ListItemAccessor(val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
