/*
 * Runs the wrapped callback and then always returns true.
 */
package unnamed

class InvokeAndReturnTrue(val callback: () -> Unit) : () -> Boolean {
    override fun invoke(): Boolean {
        callback()
        return true
    }
}
