/*
 * Represents one intrinsic measure minus another for each of the four intrinsic sizes, clamped at
 * zero. Equality and hashing compare both operands in order, so two differences built from equal
 * operands are interchangeable.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class PaddingDifference(
    private val minuend: IntrinsicMeasure,
    private val subtrahend: IntrinsicMeasure,
) : IntrinsicMeasure {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PaddingDifference) return false
        if (other.minuend != minuend) return false
        if (other.subtrahend != subtrahend) return false

        return true
    }

    override fun toString() = buildString {
        append('(')
        append(minuend)
        append(" - ")
        append(subtrahend)
        append(')')
    }

    /**
     * Each dimension subtracts independently and floors at 0. For example, a minuend of 40 minus a
     * subtrahend of 56 gives 0, not -16.
     */
    override fun minIntrinsicWidth(density: Density): Int {
        return maxOf(
            minuend.minIntrinsicWidth(density) - subtrahend.minIntrinsicWidth(density),
            0,
        )
    }

    override fun minIntrinsicHeight(density: Density, layoutDirection: LayoutDirection): Int {
        return maxOf(
            minuend.minIntrinsicHeight(density, layoutDirection) -
                    subtrahend.minIntrinsicHeight(density, layoutDirection),
            0,
        )
    }

    override fun maxIntrinsicWidth(density: Density): Int {
        return maxOf(
            minuend.maxIntrinsicWidth(density) - subtrahend.maxIntrinsicWidth(density),
            0,
        )
    }

    override fun maxIntrinsicHeight(density: Density, layoutDirection: LayoutDirection): Int {
        return maxOf(
            minuend.maxIntrinsicHeight(density, layoutDirection) -
                    subtrahend.maxIntrinsicHeight(density, layoutDirection),
            0,
        )
    }

    /**
     * Uses the same two fields as equals, so equal instances get equal hash codes. Operand order
     * matters here as it does in equals.
     */
    override fun hashCode() = 31 * minuend.hashCode() + subtrahend.hashCode()
}
