/*
 * Delegates everything to result, but placing resets the index to depth, places, then disposes
 * entries past the reached index.
 */
package unnamed

class SubcomposeMeasureResult(
    val result: MeasureOutcome,
    val next: SubcompositionState,
    val depth: Int
) : MeasureOutcome by result {
    override fun placeChildren() {
        next.currentIndex = depth
        result.placeChildren()
        next.disposeAfterIndex(next.currentIndex)
    }
}
