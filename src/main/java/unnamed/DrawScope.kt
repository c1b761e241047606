package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * The receiver scope for draw commands. Offsets, sizes, corner radii and colors are passed as packed [Long] values.
 */
interface DrawScope : Density {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

        /**
         * Draw a line between two points with the given [Brush].
         */
        fun drawLine(
            brush: Brush,
            start: Long,
            end: Long,
            strokeWidth: Float,
            cap: Int,
            pathEffect: PathEffect?,
            alpha: Float,
            colorFilter: ColorFilter?,
            blendMode: Int
        )

        /**
         * Draw a line between two points with the given color.
         */
        fun drawLine(
            color: Long,
            start: Long,
            end: Long,
            strokeWidth: Float,
            cap: Int,
            pathEffect: PathEffect?,
            alpha: Float,
            colorFilter: ColorFilter?,
            blendMode: Int
        )

        /**
         * Draw a circle with the given color around [center].
         */
        fun drawCircle(
            color: Long,
            radius: Float,
            center: Long,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            blendMode: Int
        )

        /**
         * Draw a path filled or stroked with the given [Brush].
         */
        fun drawPath(
            path: Path,
            brush: Brush,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            blendMode: Int
        )

        /**
         * Draw a path filled or stroked with the given color.
         */
        fun drawPath(
            path: Path,
            color: Long,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            blendMode: Int
        )

        /**
         * Draw an image with its top-left corner at [topLeft].
         */
        fun drawImage(
            image: ImageBitmap,
            topLeft: Long,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            filterQuality: Int
        )

        /**
         * Draw a part of an image into the given destination area.
         */
        fun drawImage(
            image: ImageBitmap,
            srcOffset: Long,
            srcSize: Long,
            dstOffset: Long,
            dstSize: Long,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            blendMode: Int,
            filterQuality: Int
        )

        /**
         * Draw a rectangle with the given [Brush].
         */
        fun drawRect(
            brush: Brush,
            topLeft: Long,
            size: Long,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            blendMode: Int
        )

        /**
         * Draw a rectangle with the given color.
         */
        fun drawRect(
            color: Long,
            topLeft: Long,
            size: Long,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            blendMode: Int
        )

        /**
         * Draws an arc of the given color inside the box at topLeft with the given size, both
         * passed as packed Long values.
         */
        fun drawArc(
            color: Long,
            startAngle: Float,
            sweepAngle: Float,
            topLeft: Long,
            size: Long,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            blendMode: Int
        )
        /**
         * Draws a round rectangle with the given brush; topLeft, size and cornerRadius are packed
         * Long values.
         */
        fun drawRoundRect(
            brush: Brush,
            topLeft: Long,
            size: Long,
            cornerRadius: Long,
            alpha: Float,
            style: DrawStyle,
            colorFilter: ColorFilter?,
            blendMode: Int
        )
        fun drawContext(): DrawContext
        /**
         * The current [LayoutDirection] in which the drawing command is executed in.
         */
        val layoutDirection: LayoutDirection
        /**
         * The current center of this drawing scope, specified in absolute pixels.
         */
        val center: Long
        /**
         * The current size of the canvas that this [DrawScope] is drawing in, specified in pixels.
         */
        val size: Long
        /**
         * Helpers for calls that leave arguments out. Each set bit in mask selects the default for
         * one argument in place of the value passed. The marker argument is never read.
         */
        object DrawScopeDefaults {

            /**
             * Draws an arc, taking the defaults for the arguments whose bits are set in [mask].
             * The color filter is always left out.
             */
            @JvmStatic
            fun drawArc(
                scope: DrawScope,
                color: Long,
                startAngle: Float,
                sweepAngle: Float,
                useCenter: Boolean,
                topLeft: Long,
                size: Long,
                alpha: Float,
                style: DrawStyle,
                colorFilter: ColorFilter?,
                blendMode: Int,
                mask: Int,
                marker: Any?
            ) {
                // The start is resolved first because a defaulted size below is derived from it.
                var start = topLeft
                // Bit 0x10 places the arc at the zero offset in place of topLeft.
                if (mask and 0x10 != 0) {
                    start = PackedOffset.ZERO
                }
                // Bit 0x20 takes the size from offsetSize of the scope size and the resolved
                // start. Bit 0x40 forces alpha 1, bit 0x80 the Fill style and bit 0x200 blend mode
                // 3.
                scope.drawArc(
                    color,
                    startAngle,
                    sweepAngle,
                    start,
                    if (mask and 0x20 != 0) offsetSize(scope.size, start) else size,
                    if (mask and 0x40 != 0) 1.0f else alpha,
                    if (mask and 0x80 != 0) Fill else style,
                    null,
                    if (mask and 0x200 != 0) 3 else blendMode
                )
            }

            /**
             * Draws a line with a color, taking the defaults for the arguments whose bits are set in [mask].
             * The path effect and color filter are always left out.
             */
            @JvmStatic
            fun drawLine(
                scope: DrawScope,
                color: Long,
                start: Long,
                end: Long,
                strokeWidth: Float,
                cap: Int,
                pathEffect: PathEffect?,
                alpha: Float,
                colorFilter: ColorFilter?,
                blendMode: Int,
                mask: Int,
                marker: Any?
            ) {
                // Bit 8 sets stroke width 0, bit 0x10 sets cap 0, bit 0x40 sets alpha 1 and bit
                // 0x100 sets blend mode 3.
                scope.drawLine(
                    color,
                    start,
                    end,
                    if (mask and 8 != 0) 0.0f else strokeWidth,
                    if (mask and 0x10 != 0) 0 else cap,
                    null,
                    if (mask and 0x40 != 0) 1.0f else alpha,
                    null,
                    if (mask and 0x100 != 0) 3 else blendMode
                )
            }
        }

}
