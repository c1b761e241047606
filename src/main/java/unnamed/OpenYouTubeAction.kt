package unnamed

import app.fenvezo.domain.model.PlayMode

import app.fenvezo.songmodes.SongModesActivity

class OpenYouTubeAction(val activity: SongModesActivity, val songModel: SongModel) : () -> Unit {
    override fun invoke() {
        // Takes the instrument from the song before switching to YouTube mode.
        activity.selectedInstrumentIndex.value = songModel.instrumentIndex()
        activity.selectPlayMode(PlayMode.YOUTUBE)
    }
}
