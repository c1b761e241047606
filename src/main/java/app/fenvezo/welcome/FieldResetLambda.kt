/*
 * Text-change handler that writes the typed text into its value state and resets the error state
 * to null.
 */
package app.fenvezo.welcome

import androidx.compose.runtime.MutableState

class FieldResetLambda(
    private val value: MutableState<String>,
    private val error: MutableState<Int?>
) : (String) -> Unit {
    override fun invoke(it: String) {
        value.value = it
        error.value = null
    }
}
