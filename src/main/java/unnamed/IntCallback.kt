/*
 * Adapts a no-argument callback to an Int listener, ignoring the value.
 */
package unnamed

class IntCallback(val callback: () -> Unit) : (Int) -> Unit {
    override fun invoke(value: Int) {
        callback()
    }
}
