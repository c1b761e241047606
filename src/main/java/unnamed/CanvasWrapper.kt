/*
 * Implements the drawing-scope and density interfaces by forwarding each drawing primitive to one
 * private DrawContextImpl. Unit conversions read their density from that same delegate. A
 * draw-chain node is set in callback before drawContent runs. drawContent then draws the node's
 * successor onto the current canvas, or, when there is none, lets the node's wrapper perform its
 * own draw. Some density helpers go straight to the delegate. Others go through DensityMath with
 * the delegate as the density source, so every conversion uses one density and font scale.
 */
package unnamed

internal class CanvasWrapper : DrawScope, Density {

    /**
     * The single holder of draw context, layout direction, size and density; every getter and draw
     * call here reads from it.
     */
    private val canvas = DrawContextImpl()

    /**
     * Must be set before drawContent is called; drawContent dereferences it with !!, so a null
     * here throws NullPointerException.
     */
    var callback: DrawChainNode? = null

    override fun getDrawContext(): DrawTarget {
        return canvas.drawContext
    }

    override fun getLayoutDirection(): LayoutDir {
        return canvas.drawParams.layoutDirection
    }

    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawArc(
            color,
            startAngle,
            sweepAngle,
            topLeft,
            size,
            alpha,
            style,
            colorFilter,
            blendMode
        )
    }

    override fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawCircle(color, radius, center, alpha, style, colorFilter, blendMode)
    }

    override fun drawRect(
        brush: PaintBrush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawRect(brush, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun drawRoundRect(
        brush: PaintBrush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawRoundRect(
            brush,
            topLeft,
            size,
            cornerRadius,
            alpha,
            style,
            colorFilter,
            blendMode
        )
    }

    /**
     * Not an override; forwards a solid-color rounded rectangle. Note the order style then alpha,
     * which matches drawColorRoundRect and differs from drawRoundRect.
     */
    fun drawRectangle(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: PaintStyle,
        alpha: Float,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawColorRoundRect(
            color,
            topLeft,
            size,
            cornerRadius,
            style,
            alpha,
            colorFilter,
            blendMode
        )
    }

    override fun drawPath(
        path: ShapePath,
        brush: PaintBrush,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawPath(path, brush, alpha, style, colorFilter, blendMode)
    }

    override fun drawPathWithOffset(
        path: ShapePath,
        color: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawPathWithOffset(path, color, alpha, style, colorFilter, blendMode)
    }

    override fun drawImage(
        image: ImageSource,
        topLeft: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawImage(image, topLeft, alpha, style, colorFilter, blendMode)
    }

    override fun drawImageRect(
        image: ImageSource,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
        filterQuality: Int,
    ) {
        canvas.drawImageRect(
            image,
            srcOffset,
            srcSize,
            dstOffset,
            dstSize,
            alpha,
            style,
            colorFilter,
            blendMode,
            filterQuality
        )
    }

    override fun drawContent() {
        // The canvas of the current draw context, so the next node draws onto the same target this
        // scope is drawing to.
        val drawScope = canvas.drawContext.getCanvas()
        // When next is null, the elvis falls through to the wrapper's performDraw, so the chain's
        // last node ends in the wrapper's own drawing.
        callback!!.next?.draw(drawScope) ?: callback!!.wrapper.performDraw(drawScope)
    }

    override fun drawLine(
        brush: PaintBrush,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: LinePathEffect?,
        alpha: Float,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawLine(brush, start, end, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)
    }

    override fun getSize(): Long {
        return canvas.getSize()
    }

    override fun getDensityNanos(): Long {
        return canvas.getDensityNanos()
    }

    override fun getDensity(): Float {
        return canvas.getDensity()
    }

    override fun getFontScale(): Float {
        return canvas.getFontScale()
    }

    override fun toDp(value: Float): Float {
        // Divides by density; for example, 300 px at density 2.0 gives 150.
        return value / canvas.getDensity()
    }

    override fun drawColorRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: PaintStyle,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawColorRect(color, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun drawColorLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: LinePathEffect?,
        alpha: Float,
        colorFilter: TintFilter?,
        blendMode: Int,
    ) {
        canvas.drawColorLine(color, start, end, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)
    }

    override fun toPx(value: Float): Float {
        // Multiplies by density; for example, 16 at density 2.5 gives 40 px.
        return canvas.getDensity() * value
    }

    override fun intToDp(value: Int): Float {
        return canvas.intToDp(value)
    }

    override fun roundSpToPx(value: Long): Int {
        return canvas.roundSpToPx(value)
    }

    override fun roundToPx(value: Float): Int {
        // Passes the delegate as the density receiver, so rounding uses the same density as toPx.
        return DensityMath.roundToPx(canvas, value)
    }

    override fun toPxSize(size: Long): Long {
        // Size conversions also take their density from the delegate.
        return DensityMath.toPxSize(canvas, size)
    }

    override fun toDpSize(size: Long): Long {
        return DensityMath.toDpSize(canvas, size)
    }

    override fun spToPx(value: Long): Float {
        // Sp conversion goes through DensityMath, which can use both the delegate's font scale and
        // its density.
        return DensityMath.spToPx(canvas, value)
    }
}
