package unnamed

import androidx.compose.foundation.pager.PagerState
import app.fenvezo.domain.model.PlayMode
import app.fenvezo.songmodes.SongModesActivity

class OpenYouTubeAction(val activity: SongModesActivity, val songModel: PagerState) : () -> Unit {
    override fun invoke() {
        // Takes the instrument from the picker before switching to YouTube mode.
        activity.selectedInstrumentIndex.value = songModel.currentPage
        activity.selectPlayMode(PlayMode.YOUTUBE)
    }
}
