package app.fenvezo.song

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState as PickerState

/**
 * Raises the first flag, lowers the second, then scrolls the picker to index 6.
 */
suspend fun SettingsEmitContinuation(
    scope: PickerState,
    showProgress: MutableState<Boolean>,
    showDialog: MutableState<Boolean>
) {
    SongActivity.setTransposeUpgradeShown(showProgress, true)
    SongActivity.setSpeedUpgradeShown(showDialog, false)
    scope.scrollToPage(6)
}
