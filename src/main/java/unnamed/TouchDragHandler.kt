package unnamed

/**
 * Feeds each pointer change to the velocity tracker, consumes it and sends the drag delta
 * along [orientation], negated when [inverted].
 */
class TouchDragHandler(
    val dragState: PointerVelocityTracker,
    val orientation: DragOrientation,
    val emitter: ChannelFlowCollector<in DragEvent>,
    val inverted: Boolean,
) : Function1<PointerChange, Unit> {
    /**
     * Only one axis is kept: y for Vertical, x for any other orientation.
     */
    override fun invoke(change: PointerChange) {
        VelocityTracking.addPointerChange(dragState, change)

        val offsetCenter = CommonUtils.getOffsetCenter(change)
        val delta = if (orientation == DragOrientation.Vertical) PackedOffsets.y(offsetCenter) else PackedOffsets.x(offsetCenter)
        change.consume()
        // With inverted set, a delta of 12f is sent as -12f; the position is not negated.
        emitter.offer(DragEvent.Delta(if (inverted) delta * -1 else delta, change.position))
    }
}
