/*
 * Switch change handler that writes the new checked value straight into its state.
 */
package app.fenvezo.song

import androidx.compose.runtime.MutableState

class SetFirstToggleValue(private val flag: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean): Unit {
        flag.value = newValue
    }
}
