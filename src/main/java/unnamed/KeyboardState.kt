/*
 * Reports whether the keyboard is visible, taken from the IME window inset.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity

/** Whether the on-screen keyboard is shown. */
enum class KeyboardState { Opened, Closed }

/** The keyboard's state, updated as the IME inset changes. */
@Composable
fun keyboardAsState(): State<KeyboardState> {
    // Any bottom IME inset above zero pixels counts as open.
    val open = WindowInsets.ime.getBottom(LocalDensity.current) > 0
    // rememberUpdatedState keeps one State object across recompositions and holds the latest
    // value.
    return rememberUpdatedState(if (open) KeyboardState.Opened else KeyboardState.Closed)
}
