/*
 * Supplies the Colors used when LocalContentColor has no provided value; staticCompositionLocalOf
 * calls it to build that default.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Supplies the default [Colors] for [ContentColors.LocalContentColor].
 */
object DefaultColorsFactory :
    () -> Colors {

    /**
     * Each call builds a new palette, and the twelve values bind by position to the same order of
     * Colors parameters.
     */
    override fun invoke(): Colors = ContentColors.ofColors(
        color1 = Color(0xFF6200EE),
        color2 = Color(0xFF3700B3),
        color3 = Color(0xFF03DAC6),
        color4 = Color(0xFF018786),
        color5 = Color.White,
        color6 = Color.White,
        color7 = Color(0xFFB00020),
        color8 = Color.White,
        color9 = Color.Black,
        color10 = Color.Black,
        color11 = Color.Black,
        color12 = Color.White
    )
}
