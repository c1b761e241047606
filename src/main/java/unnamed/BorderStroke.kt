/*
 * Holds a border's width and brush with value equality, so two strokes match when both fields
 * match.
 */
package unnamed

class BorderStroke(val width: DpValue, val brush: PaintBrush) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStroke) return false

        if (width != other.width) return false
        if (brush != other.brush) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Multiplying by 31 before adding the brush hash keeps equal strokes hashing equally, as
        // equals requires.
        result = 31 * result + brush.hashCode()
        return result
    }

    override fun toString(): String {
        return "BorderStroke(width=$width, brush=$brush)"
    }
}
