/*
 * A Compose layout modifier that sizes its content to a fraction of the incoming maximum
 * constraints. A bounded axis selected by direction gets a fixed size of max times fraction,
 * clamped to the incoming min and max. Any other axis passes the incoming constraints through
 * unchanged. The child is measured once, then placed at the origin with placeRelative, which
 * mirrors it in right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * Sizes the content to [fraction] of the incoming max width and/or max height,
 * depending on [direction].
 */
internal class FractionModifier(
    val direction: SizeMode,
    val fraction: Float,
    inspectorInfo: InspectorInfo.() -> Unit
) : LayoutModifier, InspectorValueInfo(inspectorInfo) {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val minWidth: Int
        val maxWidth: Int
        // A direction of Height leaves width alone, and an unbounded max width cannot be scaled.
        // For example, max 400, fraction 0.5 and min 250 give a rounded 200, which is clamped up
        // to 250.
        if (constraints.hasBoundedWidth && direction != SizeMode.Height) {
            val width = (constraints.maxWidth * fraction).roundToInt()
                .coerceIn(constraints.minWidth, constraints.maxWidth)
            minWidth = width
            maxWidth = width
        } else {
            minWidth = constraints.minWidth
            maxWidth = constraints.maxWidth
        }
        val minHeight: Int
        val maxHeight: Int
        // A direction of Width leaves height alone, and this mirrors the width branch. Max 300
        // with fraction 0.33 rounds 99.0 to 99.
        if (constraints.hasBoundedHeight && direction != SizeMode.Width) {
            val height = (constraints.maxHeight * fraction).roundToInt()
                .coerceIn(constraints.minHeight, constraints.maxHeight)
            minHeight = height
            maxHeight = height
        } else {
            minHeight = constraints.minHeight
            maxHeight = constraints.maxHeight
        }
        val placeable = measurable.measure(
            Constraints(
                minWidth = minWidth,
                maxWidth = maxWidth,
                minHeight = minHeight,
                maxHeight = maxHeight
            )
        )
        // The reported size is the child's measured size, which already honours the fixed min and
        // max given to it.
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    /**
     * Equality ignores the inspector info, so two modifiers with the same direction and fraction
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? FractionModifier ?: return false
        return direction == otherModifier.direction && fraction == otherModifier.fraction
    }

    /**
     * The hash combines the same two fields as equals, with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = direction.hashCode()
        result = 31 * result + fraction.hashCode()
        return result
    }
}
