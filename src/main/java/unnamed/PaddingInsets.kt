package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Fixed insets in pixels that are the same for every density and layout direction.
 */
data class PaddingInsets(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0
) : WindowInsets {
    /**
     * Density and layout direction are ignored, so left and right are never swapped for
     * right-to-left layouts.
     */
    override fun getTop(density: Density) = top
    override fun getRight(density: Density, layoutDirection: LayoutDirection) = right
    override fun getBottom(density: Density) = bottom
    override fun getLeft(density: Density, layoutDirection: LayoutDirection) = left

    /**
     * Replaces the data class default, so the printed name is Insets.
     */
    override fun toString() = "Insets(left=$left, top=$top, right=$right, bottom=$bottom)"
}
