/*
 * Stores the pager's current page as the selected instrument index, then selects the Spotify play
 * mode.
 */
package unnamed

import androidx.compose.foundation.pager.PagerState
import app.fenvezo.domain.model.PlayMode
import app.fenvezo.songmodes.SongModesActivity

class SpotifyLoginAction(val activity: SongModesActivity, val authHelper: PagerState) : () -> Unit {
    override fun invoke() {
        activity.selectedInstrumentIndex.value = authHelper.currentPage
        activity.selectPlayMode(PlayMode.SPOTIFY)
    }

}
