/*
 * Casts the argument to Number and truncates it to Long; any other type throws ClassCastException.
 */
package unnamed

object NumberToLongFunction : (Any) -> Long {
    override fun invoke(value: Any): Long {
        return (value as Number).toLong()
    }
}
