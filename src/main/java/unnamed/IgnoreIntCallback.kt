/*
 * Accepts a value that must be numeric and otherwise does nothing.
 */
package unnamed

object IgnoreIntCallback : (Any) -> Unit {
    override fun invoke(o: Any) {
        (o as Number).toInt()
    }
}
