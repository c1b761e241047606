package app.fenvezo.song

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class SongSettingsEmitCoroutine(
    private val pager: PagerState,
    private val primaryToggle: MutableState<Boolean>,
    private val secondaryToggle: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        // The toggles are set before scrolling, so they already read true and false when page 2
        // appears.
        SongActivity.setPrimaryToggle(primaryToggle, true)
        SongActivity.setSecondaryToggle(secondaryToggle, false)
        // A user's drag still holding the picker would cancel the scroll: it waits for the drag to end.
        snapshotFlow { pager.isScrollInProgress }.first { !it }
        pager.scrollToPage(2)
    }
}
