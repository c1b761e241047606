/*
 * A list of pages looked up by index, where each Page holds a start index, a size and one item.
 */
package unnamed

interface PagedList<T> {
    fun get(index: Int): Page<T>
    val size: Int

    class Page<T>(val startIndex: Int, val size: Int, val item: T) {
        /**
         * A negative startIndex, or a size of zero or less, fails with IllegalArgumentException.
         */
        init {
            require(startIndex >= 0) { "startIndex should be >= 0, but was $startIndex" }
            require(size > 0) { "size should be >0, but was $size" }
        }
    }
}
