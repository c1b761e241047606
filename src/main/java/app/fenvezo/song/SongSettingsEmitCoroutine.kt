package app.fenvezo.song

import androidx.compose.runtime.MutableState as MutableValue
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first
import com.google.accompanist.pager.PagerState as PagerController
import kotlinx.coroutines.CoroutineScope as TaskScope

class SongSettingsEmitCoroutine(
    private val pager: PagerController,
    private val primaryToggle: MutableValue<Boolean>,
    private val secondaryToggle: MutableValue<Boolean>
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(launchScope: TaskScope) {
        // The toggles are set before scrolling, so they already read true and false when page 2
        // appears.
        SongActivity.setPrimaryToggle(primaryToggle, true)
        SongActivity.setSecondaryToggle(secondaryToggle, false)
        // A user's drag still holding the picker would cancel the scroll: it waits for the drag to end.
        snapshotFlow { pager.isScrollInProgress }.first { !it }
        pager.scrollToPage(2)
    }
}
