/*
 * A callback that sets the playlist activity's searching state to true through
 * PlaylistActivity.setSearching.
 */
package unnamed

import app.fenvezo.playlist.PlaylistActivity

class PlaylistLoadingAction (@JvmField val activity: PlaylistActivity) : () -> Unit {

    override fun invoke() {
        PlaylistActivity.setSearching(activity, true)
    }
}
