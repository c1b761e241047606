/*
 * Adapts a no-argument callback to a Throwable handler, ignoring the error.
 */
package unnamed

class ThrowableCallback3(val callback: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback()
    }
}
