/*
 * Places a child inside a larger area using a bias per axis, where -1 maps to the start edge, 0 to
 * the centre and 1 to the end edge. The outer class handles both axes with IntSize and IntOffset.
 * The nested Horizontal and Vertical classes apply the same formula to one axis on plain Ints.
 * Right-to-left layout mirrors only the horizontal bias. Equality and hashing go by the bias
 * fields.
 */
package unnamed

import kotlin.math.roundToInt

class BiasAlignment(
    @JvmField val horizontalBias: Float,
    @JvmField val verticalBias: Float
) : Alignment {
    override fun align(
        size: IntSize,
        space: IntSize,
        layoutDirection: LayoutDirection
    ): IntOffset {
        // Half the free space. For example, space 100 and size 20 give 40, which is the centred
        // offset for bias 0. It goes negative when the child is larger than the space.
        val centerX = (space.width - size.width).toFloat() / 2f
        val centerY = (space.height - size.height).toFloat() / 2f
        // In right-to-left layouts the sign flips, so bias -1 lands on the right edge instead of
        // the left.
        val resolvedHorizontalBias = if (layoutDirection == LayoutDirection.Ltr) {
            horizontalBias
        } else {
            -1 * horizontalBias
        }
        // Bias -1, 0 and 1 become factors 0, 1 and 2, giving offsets 0, 40 and 80 in the example
        // above.
        val x = centerX * (1 + resolvedHorizontalBias)
        val y = centerY * (1 + verticalBias)
        // roundToInt rounds halves up, so 2.5 becomes 3.
        return IntOffset(x.roundToInt(), y.roundToInt())
    }

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=$horizontalBias, verticalBias=$verticalBias)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiasAlignment) return false
        if (horizontalBias != other.horizontalBias) return false
        if (verticalBias != other.verticalBias) return false
        return true
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + verticalBias.hashCode()
        return result
    }

    class Horizontal(
        @JvmField val bias: Float
    ) : Alignment.Horizontal {
        override fun align(
            size: Int,
            space: Int,
            layoutDirection: LayoutDirection
        ): Int {
            val centerX = (space - size).toFloat() / 2f
            // [layoutDirection] only affects horizontal alignment
            val resolvedBias = if (layoutDirection == LayoutDirection.Ltr) {
                bias
            } else {
                -1 * bias
            }
            // The same formula on one axis. For example, space 50, size 10 and bias 0.5 give 20 *
            // 1.5 = 30.
            return (centerX * (1 + resolvedBias)).roundToInt()
        }

        override fun toString(): String {
            return "Horizontal(bias=$bias)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Horizontal) return false
            if (bias != other.bias) return false
            return true
        }

        override fun hashCode(): Int {
            return bias.hashCode()
        }
    }

    class Vertical(
        @JvmField val bias: Float
    ) : Alignment.Vertical {
        /**
         * There is no layout direction parameter here, so vertical bias is never mirrored.
         */
        override fun align(size: Int, space: Int): Int {
            val centerY = (space - size).toFloat() / 2f
            return (centerY * (1 + bias)).roundToInt()
        }

        override fun toString(): String {
            return "Vertical(bias=$bias)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Vertical) return false
            if (bias != other.bias) return false
            return true
        }

        override fun hashCode(): Int {
            return bias.hashCode()
        }
    }
}
