package app.fenvezo.song

import java.util.ArrayList

import unnamed.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState as MutableValue
import com.google.accompanist.pager.PagerState as PagerController

/**
 * Compose content for the song settings. It passes the pagers, toggles and option lists unchanged
 * into SongSettingsContent inside AppTheme.
 */
class SongActivityContentLambda(
    private val sheetPager: PagerController,
    private val listPager: PagerController,
    private val activity: SongActivity,
    private val showSpeedMutable: MutableValue<Boolean>,
    private val showTransposeMutable: MutableValue<Boolean>,
    private val speedOptions: ArrayList<String>,
    private val transposeOptions: ArrayList<String>,
    private val fingerPositionOnMutable: MutableValue<Boolean>,
    private val leftHandedOnMutable: MutableValue<Boolean>
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            SongSettingsContent(sheetPager, listPager, activity, showSpeedMutable, showTransposeMutable, speedOptions, transposeOptions, fingerPositionOnMutable, leftHandedOnMutable)
        }
    }
}
