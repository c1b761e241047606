/*
 * Callback wrapper that forwards each no-argument call to the wrapped callback unchanged.
 */
package app.fenvezo.welcome

class CallbackInvokeLambda(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
