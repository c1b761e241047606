package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Dp

/**
 * Modifier functions for applying borders to composables.
 */
object BorderModifiers {

    /**
     * Applies a border with the width and brush of [border], shaped by [shape].
     */
    @JvmStatic
    fun applyBorder(
        modifier: Modifier,
        border: BorderStroke,
        shape: Shape
    ) = applyBorderWithBrush(modifier, width = border.width, brush = border.brush, shape = shape)

    /**
     * Applies a border with the given [width], [brush] and [shape], keeping
     * its cache across recompositions.
     */
    @JvmStatic
    fun applyBorderWithBrush(
        borderModifier: Modifier,
        width: Dp,
        brush: Brush,
        shape: Shape
    ): Modifier = borderModifier.composed(inspectorInfo = NoInspectorInfo) {
        // Remembered per composed instance, so the holder and its lazily created params survive
        // recomposition.
        val borderCache = remember { MutableHolder<BorderParams>() }
        then(
            Modifier.drawWithCache(
                BorderDrawModifier(width, shape, borderCache, brush)
            )
        )
    }

    /**
     * Gets or creates [BorderParams] from the [MutableHolder].
     */
    @JvmStatic
    fun MutableHolder<BorderParams>.getOrCreateBorderParams(): BorderParams {
        // Params are created on first access only, and later calls return the same instance.
        val borderParams = value
        return if (borderParams == null) {
            val newBorderParams = BorderParams()
            value = newBorderParams
            newBorderParams
        } else {
            borderParams
        }
    }

    /**
     * Shrinks [size] by [inset], not below zero.
     */
    @JvmStatic
    fun shrinkSize(
        size: Size,
        inset: Float
    ): Size = Size(
        width = maxOf(0f, size.width - inset),
        height = maxOf(0f, size.height - inset),
    )
}
