/*
 * Keyboard action handler that ignores its receiver and calls the stored onInvoke callback.
 */
package app.fenvezo.welcome

import androidx.compose.foundation.text.KeyboardActionScope

class ReceiverInvokeLambda(private val onInvoke: () -> Unit) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        onInvoke()
    }
}
