/*
 * Predicate singleton that accepts every value it is given.
 */
package unnamed

object AlwaysTrueFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        return true
    }
}
