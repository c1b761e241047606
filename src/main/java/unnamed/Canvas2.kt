/*
 * Declares drawing operations and path-building calls such as moveTo, cubicTo, arcTo and close,
 * with no behaviour of its own, so what each call does is decided by the implementing class.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

/**
 * Interface to allow for different implementations of drawing primitives.
 */
interface Canvas2 {
    fun restore()

    fun save()

    fun drawImageWithOffset(image: Image, offset: Long, paint: Paint)

    /**
     * Source and destination regions each arrive as an offset plus a size, all passed as Long
     * values.
     */
    fun drawImageRect(
        image: Image,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: Paint
    )

    /**
     * Here paint is an Int rather than a Paint, so callers must match this signature.
     */
    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Int)

    fun drawPath(path: Path, paint: Paint)

    fun drawCircle(center: Long, radius: Float, paint: Paint)

    fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint)

    fun moveTo(x: Float, y: Float)

    fun drawLine(x1: Long, y1: Long, paint: Paint)

    fun clipPath(path: Path, clipOp: Int)

    fun setMiterLimit(limit: Float)

    fun flush()

    /**
     * The matrix arrives as a raw FloatArray whose expected length and layout are left to the
     * implementation.
     */
    fun transform(matrix: FloatArray)

    fun drawBitmap(rect: Rect, paint: Paint)

    fun reset()

    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, paint: Paint)

    fun close()

    fun drawBitmapAt(rect: Rect, paint: Paint)

    fun drawImage(rect: Rect, paint: Int)

    fun arcTo(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint)
}
