/*
 * Text-change handler that stores the new text in one state and sets the other state's error to
 * null.
 */
package app.fenvezo.welcome

import androidx.compose.runtime.MutableState

class ClearErrorLambda(
    private val value: MutableState<String>,
    private val error: MutableState<Int?>
) : (String) -> Unit {
    override fun invoke(it: String) {
        value.value = it
        error.value = null
    }
}
