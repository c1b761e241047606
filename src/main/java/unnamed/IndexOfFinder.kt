/*
 * Returns the first index whose key equals needle, or -1 when none matches.
 */
package unnamed

class IndexOfFinder(val list: IndexedItems): (Any) -> Int {
    override fun invoke(needle: Any): Int {
        val keyAccessor = KeyAccessorFunction(list)
        repeat(list.itemCount) {
            if(keyAccessor(it) == needle) { return it }
        }
        return -1
    }
}
