/*
 * Fixed sizes: an 8 dp padding and a 56 dp height.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object LayoutDimensions {

    val padding: Dp = 8.dp

    val height: Dp = 56.dp
}
