/*
 * Routes pointer events through a layout tree. It maps a raw event to changes, hit-tests the root
 * for selected pointers, records a hit path per pointer, and then dispatches. The result also
 * reports whether a moved pointer was consumed. The measuring flag blocks reentrant calls and is
 * cleared in finally. reset clears the previous pointers, cancels the tracked tree and empties it.
 */
package unnamed

class TreeLayoutController(val root: LayoutTreeNode) {
    val linker = PointerPathTracker(root.innerCoordinator)
    val pending = PointerTracker()
    val pendingNodes = HitResultList<PointerInputNode>()
    var measuring = false
    fun measureTree(
        cr: MotionPointerEvent,
        positionCalculator: LongConverter,
        z: Boolean
    ): Int {
        // A nested call returns the (false, false) result and leaves the state untouched.
        if (measuring) {
            return ProcessResults.of(false, false)
        }
        measuring = true
        try {
            val map = pending.mapPointers(cr, positionCalculator)
            // This is true only when no change is pressed now or was pressed before; in that case
            // every pointer is hit-tested, otherwise only pointers that just went down.
            val hasZeroMinConstraints = map.changes.values.any { event ->
                event.pressed || event.previousPressed
            }.not()
            for (pt in map.changes.values) {
                if (hasZeroMinConstraints || UiHelpers.changedToDownIgnoreConsumed(pt)) {
                    val isExit = pt.type == 1
                    root.hitTest(pt.position, pendingNodes, isExit, true)
                    // Only non-empty hits are recorded, and the shared list is cleared before the
                    // next pointer.
                    if (pendingNodes.isNotEmpty()) {
                        linker.addHitPath(pt.pointerId, pendingNodes)
                        pendingNodes.clear()
                    }
                }
            }
            linker.root.removeDetachedNodes()
            val dispatched = linker.dispatchChanges(map, z)
            if (!map.suppressMovementConsumption) {
                for (pt in map.changes.values) {
                    val positionChange = UiHelpers.positionChangeInternal(pt, true)
                    if (!PointOffset.isEqual(positionChange, PointOffset.ZERO)) {
                        if (pt.isConsumed()) {
                            // Returns early at the first change that both moved and is consumed.
                            return ProcessResults.of(dispatched, true)
                        }
                    }
                }
            }
            return ProcessResults.of(dispatched, false)
        } finally {
            measuring = false
        }
    }
    fun reset() {
        pending.previousPointers.clear()
        linker.root.dispatchCancel()
        linker.root.children.clear()
    }

}
