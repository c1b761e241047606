/*
 * Wraps an IntervalList of item contents. It builds a key-to-index map only for items inside a
 * window of nearby indexes. Item finds the interval that holds a global index and calls that
 * interval's content with the index relative to the interval start.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.runtime.Composable
import java.util.HashMap

@OptIn(ExperimentalFoundationApi::class)
internal class ItemIntervals(
    val intervals: IntervalList<ListItemContent2>,
    val startIndexes: List<Int>,
    nearestItemsRange: IntRange
) {

    val keyToIndex: Map<Any, Int>

    init {
        val first = nearestItemsRange.first
        // A negative range start throws IllegalStateException.
        check(first >= 0) { "Check failed." }
        // Clamped to the last item; for example, range 0..50 over 20 items becomes 0..19, and a
        // range that starts past the end gives last < first.
        val last = Math.min(nearestItemsRange.last, intervals.size - 1)
        // Keys are only indexed for the items inside the nearest range.
        keyToIndex = if (last < first) {
            emptyMap()
        } else {
            HashMap<Any, Int>().apply { intervals.forEach(first, last, RangeIndexMapper(first, last, this)) }
        }
    }

    @Composable
    fun Item(scope: LazyItemScope, index: Int) {
        val interval = intervals[index]
        // For example, global index 13 in an interval starting at 10 gives local index 3.
        val localIndex = index - interval.startIndex
        interval.value.itemContent.invoke(scope, localIndex)
    }
}
