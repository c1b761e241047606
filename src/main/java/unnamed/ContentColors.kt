/*
 * Maps a background color to its matching content color from a Colors palette, with a composition
 * local that supplies the palette and a foreground fallback.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

object ContentColors {

    val LocalContentColor =
        staticCompositionLocalOf(DefaultColorsFactory)

    /**
     * Branches are checked top to bottom, so if primary and surface hold the same color, onPrimary
     * wins; an unmatched background yields Color.Unspecified.
     */
    fun contentColorFor(
        colors: Colors,
        backgroundColor: Color
    ) = when (backgroundColor) {
        colors.primary -> colors.onPrimary
        colors.primaryVariant -> colors.onPrimary
        colors.secondary -> colors.onSecondary
        colors.secondaryVariant -> colors.onSecondary
        colors.background -> colors.onBackground
        colors.surface -> colors.onSurface
        colors.error -> colors.onError
        else -> Color.Unspecified
    }

    /**
     * When the palette has no match, the color provided by
     * ContentColorProvider.LocalForegroundColor is used instead.
     */
    @Composable
    fun Color.contentColorForComposable(): Color {
        val color = contentColorFor(LocalContentColor.current, this)
        return if (color != Color.Unspecified) color
        else ContentColorProvider.LocalForegroundColor.current
    }

    /**
     * Arguments are passed by position, with a fixed true as the thirteenth.
     */
    fun ofColors(
        color1: Color,
        color2: Color,
        color3: Color,
        color4: Color,
        color5: Color,
        color6: Color,
        color7: Color,
        color8: Color,
        color9: Color,
        color10: Color,
        color11: Color,
        color12: Color

    ): Colors  = Colors(
        color1,
        color2,
        color3,
        color4,
        color5,
        color6,
        color7,
        color8,
        color9,
        color10,
        color11,
        color12,
        true
    )
}
