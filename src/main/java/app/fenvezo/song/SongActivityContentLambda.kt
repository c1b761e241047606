/*
 * Composable wrapper that renders SongSettingsContent inside AppTheme, passing along two pager
 * states, the activity, the speed and transpose option lists and four MutableState toggles given
 * at construction. The toggles are shared by reference, so a write from either side is seen by the
 * other and by anything reading those states.
 */
package app.fenvezo.song

import java.util.ArrayList

import unnamed.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

class SongActivityContentLambda(
    private val sheetPager: PagerState,
    private val listPager: PagerState,
    private val activity: SongActivity,
    private val showSpeedMutable: MutableState<Boolean>,
    private val showTransposeMutable: MutableState<Boolean>,
    private val speedOptions: ArrayList<String>,
    private val transposeOptions: ArrayList<String>,
    private val fingerPositionOnMutable: MutableState<Boolean>,
    private val leftHandedOnMutable: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            SongSettingsContent(sheetPager, listPager, activity, showSpeedMutable, showTransposeMutable, speedOptions, transposeOptions, fingerPositionOnMutable, leftHandedOnMutable)
        }
    }
}
