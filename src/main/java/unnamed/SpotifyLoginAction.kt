package unnamed

import app.fenvezo.domain.model.PlayMode

import app.fenvezo.songmodes.SongModesActivity

class SpotifyLoginAction(val activity: SongModesActivity, val authHelper: AuthHelper) : () -> Unit {
    override fun invoke() {
        // The instrument index is set before switching to Spotify play mode.
        activity.selectedInstrumentIndex.value = authHelper.selectedIndex()
        activity.selectPlayMode(PlayMode.SPOTIFY)
    }

}
