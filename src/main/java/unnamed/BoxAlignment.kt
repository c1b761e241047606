/*
 * Supplies measure policies for a box-style layout. Box lays out no children and uses
 * BoxMeasurePolicy. rememberBoxPolicy picks either a shared default policy or a remembered
 * AlignedBoxMeasurePolicy. The helpers read BoxChildData parent data to decide whether a child
 * matches the parent size and where it is placed.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

internal object BoxAlignment {

    @Composable
    fun Box(modifier: Modifier) {
        Layout(
            content = {},
            modifier = modifier,
            measurePolicy = measurePolicy
        )
    }

    @Composable
    fun rememberBoxPolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy {
        // DefaultBoxPolicy is built with the same arguments, TopStart and false, so this common
        // case reuses one instance instead of allocating and remembering a new one.
        return if (alignment == Alignment.TopStart && !propagateMinConstraints) {
            DefaultBoxPolicy
        } else {
            // Keyed on both arguments, so a new policy is built only when the alignment or the
            // flag changes.
            remember(alignment, propagateMinConstraints) {
                AlignedBoxMeasurePolicy(propagateMinConstraints, alignment)
            }
        }
    }

    /**
     * A child without BoxChildData parent data counts as not matching the parent size.
     */
    fun matchesParentSize(measurable: Measurable): Boolean =
        (measurable.parentData as? BoxChildData)?.matchParentSize ?: false

    // A child's own alignment, if it has one, overrides the box alignment.
    fun Placeable.PlacementScope.placeChild(
        placeable: Placeable,
        measurable: Measurable,
        layoutDirection: LayoutDirection,
        width: Int,
        height: Int,
        alignment: Alignment
    ) {
        // The chosen alignment turns child and box sizes into an offset; for example, Center with
        // a 20x10 child in a 100x50 box places it at (40, 20).
        val childAlignment = (measurable.parentData as? BoxChildData)?.alignment ?: alignment
        placeable.place(
            childAlignment.align(
                IntSize(placeable.width, placeable.height),
                IntSize(width, height),
                layoutDirection
            )
        )
    }

    val measurePolicy: BoxMeasurePolicy = BoxMeasurePolicy
    /**
     * Built once when the object initializes and returned by rememberBoxPolicy for TopStart
     * without min-constraint propagation.
     */
    val DefaultBoxPolicy: MeasurePolicy = AlignedBoxMeasurePolicy(false, Alignment.TopStart)

    // Takes the minimum size and places nothing.
    object BoxMeasurePolicy : MeasurePolicy {
        // The measurables are never measured.
        override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
            layout(constraints.minWidth, constraints.minHeight) {}
    }
}
