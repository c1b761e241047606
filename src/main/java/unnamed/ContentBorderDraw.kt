/*
 * Draws the node's content and then a border over it with the brush. When enabled, a filled round
 * rect with corner radius color covers the area. Otherwise, if color.x is below width, that round
 * rect is drawn clipped to outside an inset rectangle. If not, a stroked round rect is drawn at
 * offset and size, with its corners shrunk by width.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect

class ContentBorderDraw(
    val enabled: Boolean,
    val brush: Brush,
    val color: CornerRadius,
    val width: Float,
    val radius: Float,
    val offset: Offset,
    val size: Size,
    val strokeStyle: Stroke
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // Content goes first so that the border paints on top of it.
        scope.drawContent()

        if (enabled) {
            scope.drawRoundRect(brush, cornerRadius = color)
        } else {
            // Example: with color.x = 4 and width = 8 the clipped branch runs; with color.x = 12
            // the stroked branch runs.
            if (color.x < width) {
                // radius is the inset on every side, so the cleared area spans from (radius,
                // radius) to (width - radius, height - radius).
                val topLeft = radius
                val right = scope.size.width - radius
                val bottom = scope.size.height - radius
                // Draw only outside the inner rectangle.
                scope.clipRect(topLeft, topLeft, right, bottom, ClipOp.Difference) {
                    drawRoundRect(brush, cornerRadius = color)
                }
            } else {
                scope.drawRoundRect(
                    brush = brush,
                    topLeft = offset,
                    size = size,
                    cornerRadius = shrinkCornerRadius(color, width),
                    style = strokeStyle
                )
            }
        }
    }
}
