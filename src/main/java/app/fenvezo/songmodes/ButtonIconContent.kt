/*
 * Draws the icon inside a round action button, choosing a vector icon over a painter when both are
 * given and drawing nothing when both are null. Both branches use the same 24dp size, tint and
 * description.
 */
package app.fenvezo.songmodes

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fenvezo.R

class ButtonIconContent(
    @JvmField val customIcon: ImageVector?,
    @JvmField val contentColor: Int,
    @JvmField val icon: Painter?
) {
    @Composable
    operator fun invoke() {
        if (customIcon != null) {
            val description = stringResource(R.string.button_icon)
            // contentColor is a packed ARGB Int, so Color(Int) unpacks it as one color value.
            val tint = Color(contentColor)
            val modifier = Modifier.size(24.dp)
            Icon(customIcon, description, modifier, tint)
        } else if (icon != null) {
            val description = stringResource(R.string.button_icon)
            val tint = Color(contentColor)
            val modifier = Modifier.size(24.dp)
            Icon(icon, description, modifier, tint)
        }
    }
}
