package unnamed

import androidx.compose.ui.Modifier

/**
 * A modifier element that supplies a ScreenSpec through screen().
 */
interface ScreenProvider : Modifier.Element {
    fun screen(): ScreenSpec
}
