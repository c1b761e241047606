/*
 * Turns nested scroll events into pull-to-refresh indicator movement. Downward drag left over
 * after the child has scrolled (onPostScroll) pulls the indicator down, and upward drag is taken
 * before the child (onPreScroll) to push it back up. Each drag moves the indicator by half the
 * finger distance through the state's mutator mutex. When a fling starts, the swipe ends, and
 * onRefresh runs if the indicator reached refreshTriggerDistance. The enabled and
 * refreshTriggerDistance fields are set from outside.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

class SwipeRefreshNestedScrollConnection(
    private val state: SwipeRefreshState,
    private val coroutineScope: CoroutineScope,
    private val onRefresh: () -> Unit,
) : NestedScrollConnection {

    /**
     * While false, both scroll callbacks consume nothing, so the indicator never moves.
     */
    var enabled: Boolean = false
    var refreshTriggerDistance: Float = 0f

    /**
     * Refresh fires only when not already refreshing and the indicator reached
     * refreshTriggerDistance.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        if (!state.isRefreshing) {
            // Not already refreshing
            if (state.indicatorOffset >= refreshTriggerDistance) {
                onRefresh()
            }
        }
        // Cleared on every fling, whether or not a refresh fired, so the indicator is no longer
        // treated as being dragged.
        state.isSwipeInProgress = false
        return Velocity.Zero
    }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset = when {
        !enabled -> Offset.Zero
        state.isRefreshing -> Offset.Zero
        source == NestedScrollSource.Drag && available.y < 0 -> dragIndicator(available)
        else -> Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset = when {
        !enabled -> Offset.Zero
        state.isRefreshing -> Offset.Zero
        source == NestedScrollSource.Drag && available.y > 0 -> dragIndicator(available)
        else -> Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }

    private fun dragIndicator(available: Offset): Offset {
        state.isSwipeInProgress = true
        // Half the drag moves the indicator, which cannot go above the top. For example, with the
        // offset at 40 and available.y = -100, 40 - 50 = -10 is coerced to 0, so dragConsumed =
        // -40 and the returned y is -80: the parent consumes only the 80px that moved the
        // indicator, and the remaining 20px go to the child.
        val newOffset = (state.indicatorOffset + available.y * 0.5f).coerceAtLeast(0f)
        val dragConsumed = newOffset - state.indicatorOffset
        // Moves of less than half a pixel consume nothing and leave the indicator where it is.
        return if (dragConsumed.absoluteValue >= 0.5f) {
            coroutineScope.launch {
                // Launch a new coroutine, using the state's mutator mutex.
                state.mutatorMutex.mutate(MutatePriority.UserInput) {
                    state.dispatchScrollDelta(dragConsumed)
                }
            }

            // Return the fraction consumed
            Offset(x = 0f, y = dragConsumed / 0.5f)
        } else {
            Offset.Zero
        }
    }

}
