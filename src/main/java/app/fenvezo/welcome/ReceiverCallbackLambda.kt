/*
 * Keyboard action handler that ignores its KeyboardActionScope receiver and runs the wrapped
 * no-argument callback.
 */
package app.fenvezo.welcome

import androidx.compose.foundation.text.KeyboardActionScope

class ReceiverCallbackLambda(private val callback: () -> Unit) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        callback()
    }
}
