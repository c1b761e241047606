/*
 * Callback wrapper that passes each no-argument call straight through to the wrapped callback.
 */
package app.fenvezo.welcome

class CallbackLambda(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
