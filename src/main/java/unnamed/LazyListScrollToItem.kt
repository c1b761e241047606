/*
 * Sets a lazy list's stored position to index and offset, clears the pending origin, resets any
 * placement animator and invalidates remeasurement if present.
 */
package unnamed

class LazyListScrollToItem(
    private val scrollState: LazyListState,
    private val index: Int,
    private val offset: Int
) {
    suspend fun scrollToItem() {
        scrollState.scrollPosition.update(index, offset)
        scrollState.scrollPosition.pendingOrigin = null
        scrollState.placementAnimator.value?.reset()
        scrollState.remeasurement?.invalidate()
    }
}
