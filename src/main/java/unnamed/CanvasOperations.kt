/*
 * Declares canvas transform and clip operations for an implementer to apply; coordinates are
 * floats, while size and the rotation pivot each arrive as one Long.
 */
package unnamed

interface CanvasOperations {
    fun translate(left: Float, top: Float)

    fun clipRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        clipOp: Int
    )

    fun clipPath(path: DrawPath, clipOp: Int)

    fun setSize(size: Long)

    fun transform(matrix: FloatArray)

    fun inset(left: Float, top: Float, right: Float, bottom: Float)

    fun rotate(degrees: Float, pivot: Long)
}
