/*
 * Holds the defaults for a card-like component: padding, minimum size, border width, colors and
 * elevation. The color factories read the palette from ContentColors.LocalColors, so they must run
 * in composition. They wrap their results in DefaultCardColors.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object ComponentDefaults {

    /**
     * Arguments are start, top, end, bottom, so this is 16 dp horizontally and 8 dp vertically.
     */
    val defaultPadding: PaddingValues = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp)

    val minWidth: Dp = 64.dp

    val minHeight: Dp = 36.dp

    val borderWidth: Dp = 1.dp

    val smallPadding: PaddingValues = PaddingValues(8.dp, 8.dp, 8.dp, 8.dp)

    @Composable
    fun cardColors(
        containerColor: Color = ContentColors.LocalColors.current.primary,
        contentColor: Color =
            ContentColors.contentColorFor(containerColor),
        disabledContainerColor: Color =
            ContentColors.LocalColors.current.onSurface.copy(alpha = 0.12f)
                .compositeOver(ContentColors.LocalColors.current.surface),
        disabledContentColor: Color =
            ContentColors.LocalColors.current.onSurface.copy(alpha = AlphaLevels.disabled)
    ): CardColors = DefaultCardColors(
        containerColor,
        contentColor,
        disabledContainerColor,
        disabledContentColor
    )

    @Composable
    fun elevation(): CardElevation {
        val defaultElevation = 2.dp
        val pressedElevation = 8.dp
        val focusedElevation = 0.dp
        val hoveredElevation = 4.dp
        val draggedElevation = 4.dp
        // All keys are constants, so each call site builds the elevation object once: 2 dp by
        // default, 8 dp pressed, 0 dp focused, 4 dp hovered or dragged.
        return remember(defaultElevation, pressedElevation, focusedElevation, hoveredElevation, draggedElevation) {
            DefaultCardElevation(
                defaultElevation,
                pressedElevation,
                focusedElevation,
                hoveredElevation,
                draggedElevation
            )
        }
    }

    @Composable
    fun iconColors(
        contentColor: Color = ContentColors.LocalColors.current.primary
    ): CardColors {
        // The same transparent color is used for the enabled and disabled container, so only the
        // content color changes when disabled.
        val containerColor = Color.Transparent
        val disabledContentColor = ContentColors.LocalColors.current.onSurface.copy(alpha = AlphaLevels.disabled)
        return DefaultCardColors(
            containerColor,
            contentColor,
            containerColor,
            disabledContentColor
        )
    }
}
