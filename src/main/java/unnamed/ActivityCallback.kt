/*
 * Invoking it casts the activity's view model to SongViewModel and calls getSpotifyAccount.
 */
package unnamed

import app.fenvezo.song.SongActivity

class ActivityCallback(@JvmField val activity: SongActivity) : () -> Unit {
    override fun invoke() {
        (activity.viewModel as SongViewModel).getSpotifyAccount(activity)
    }
}
