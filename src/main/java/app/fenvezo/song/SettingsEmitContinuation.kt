package app.fenvezo.song

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first
import com.google.accompanist.pager.PagerState

/**
 * Raises the first flag, lowers the second, then scrolls the picker to index 6.
 */
suspend fun SettingsEmitContinuation(
    scope: PagerState,
    showProgress: MutableState<Boolean>,
    showDialog: MutableState<Boolean>
) {
    SongActivity.setTransposeUpgradeShown(showProgress, true)
    SongActivity.setSpeedUpgradeShown(showDialog, false)
    // A user's drag still holding the picker would cancel the scroll: it waits for the drag to end.
    snapshotFlow { scope.isScrollInProgress }.first { !it }
    scope.scrollToPage(6)
}
