/*
 * Holds stroke paint settings as a value type, with equality, hashing and a readable string over
 * width, miter, cap, join and path effect.
 */
package unnamed

// Each set bit of defaults replaces the matching argument with its default value.
public class StrokeStyle(
    width: Float,
    miter: Float,
    cap: Int,
    join: Int,
    defaults: Int,
) : PaintStyle() {
    /**
     * For example, defaults 5 (bits 1 and 4) gives width 0 and cap 0, while miter and join keep
     * the passed values.
     */
    @JvmField public val width: Float = if (defaults and 1 != 0) 0f else width
    @JvmField public val miter: Float = if (defaults and 2 != 0) 4f else miter
    @JvmField public val cap: Int = if (defaults and 4 != 0) 0 else cap
    @JvmField public val join: Int = if (defaults and 8 != 0) 0 else join
    /**
     * Always null as constructed here, so it never makes two instances unequal.
     */
    @JvmField public val pathEffect: PathEffect? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrokeStyle) return false

        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false
        if (pathEffect != other.pathEffect) return false

        return true
    }

    /**
     * Combines the fields with the multiplier 31 over the same fields equals compares, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    /**
     * Cap and join are printed by name through CapStyle and LineJoinStyle rather than as raw
     * integers.
     */
    override fun toString(): String {
        return "Stroke(" +
            "width=${width}, " +
            "miter=$miter, " +
            "cap=${CapStyle.nameOf(cap)}, " +
            "join=${LineJoinStyle.nameOf(join)}, " +
            "pathEffect=$pathEffect" +
            ")"
    }
}
