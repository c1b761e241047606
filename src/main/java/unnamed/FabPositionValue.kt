package unnamed

/** Position of a floating action button; 0 stands for the center position. */
class FabPositionValue(@JvmField val position: Int) {
    override fun equals(other: Any?): Boolean =
        other is FabPositionValue && position == other.position

    override fun hashCode(): Int {
        return position
    }

    /**
     * Every position other than 0 prints as End, including undefined values.
     */
    override fun toString(): String =
        when (position) {
            0 -> "FabPosition.Center"
            else -> "FabPosition.End"
        }
}
