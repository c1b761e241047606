/*
 * A callback that reads list at a numeric index and returns null.
 */
package unnamed

class ListItemGetter(val list: List<*>) : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? {
        // An index that is not a Number throws ClassCastException, and an out-of-range index
        // throws as well.
        list[(index as Number).toInt()]
        return null
    }
}
