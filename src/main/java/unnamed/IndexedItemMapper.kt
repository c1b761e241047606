/*
 * Calls block with an index and items[index]; an out-of-range index throws.
 */
package unnamed

class IndexedItemMapper(
    private val block: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = block(p1, items[p1])
}
