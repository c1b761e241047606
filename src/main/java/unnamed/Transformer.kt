package unnamed

/**
 * Maps points, sizes and rects between coordinate systems.
 */
interface Transformer {
    fun transformPoint(point: CoordinatePoint): CoordinatePoint

    /**
     * Sizes are mapped per axis, so vertical and horizontal results can differ.
     */
    fun transformVertical(size: Int): Int

    fun transformHorizontal(size: Int): Int

    fun transformRect(rect: CoordinateRect): CoordinateRect
}
