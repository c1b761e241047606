/*
 * Draws the existing content first, then draws the shape's path with the brush over it.
 */
package unnamed

class DrawContentAction(val shape: ShapeOutline.PathShape, val brush: PaintBrush) : (ContentDrawingScope) -> Unit {
    override fun invoke(drawContext: ContentDrawingScope) {
        drawContext.drawContent()
        DrawOps.drawPath(drawContext, shape.path, brush, 0f, null, null, 0, 60, null)
    }
}
