/*
 * Starts a Spotify login through the activity's song view model, using the activity's stored login
 * request.
 */
package unnamed

import app.fenvezo.song.SongActivity

class SongActivityRefresher(
    val activity: SongActivity,
) : Function0<Unit> {
    override fun invoke() {
        val songViewModel = activity.songViewModel() as SongViewModel
        songViewModel.loginWithSpotify(activity.spotifyLoginRequest)
    }
}
