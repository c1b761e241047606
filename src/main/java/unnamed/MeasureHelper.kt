package unnamed

object MeasureHelper {
    // Default-argument bridge: the bounds are always clipped, whatever flag is passed.
    @JvmStatic
    fun measureWithDefaults(
        coordinates: LayoutCoords,
        source: LayoutCoords,
        clipBounds: Boolean,
        mask: Int,
        marker: Any?
    ): BoundsRect {
        // Gives the bounds of source in the local space of coordinates.
        return coordinates.localBoundsOf(source, true)
    }
}
