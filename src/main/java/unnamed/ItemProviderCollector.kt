package unnamed

import kotlin.math.max

class ItemProviderCollector(
    private val itemProvider: LazyListState,
    private val itemsState: MutableState<ItemRange>
) {
    suspend fun collect() {
        snapshotFlow {
            // Slides in steps of 30 items and keeps 100 extra items on each side
            val middleViewItemIndex = itemProvider.firstVisibleItemIndex / 30 * 30
            // For example, first visible index 47 snaps to 30, giving range 0 until 160 after
            // clamping the start.
            rangeUntil(max(middleViewItemIndex - 100, 0), middleViewItemIndex + 30 + 100)
        }.collect {
            itemsState.value = it
        }
    }
}
