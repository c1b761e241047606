/*
 * Filter predicate over FilterItem that accepts every item and returns true.
 */
package unnamed

object AlwaysTrueFilter2 : Lambda<Boolean>(1), (FilterItem) -> Boolean {
    override fun invoke(item: FilterItem): Boolean = true
}
