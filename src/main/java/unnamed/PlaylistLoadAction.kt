/*
 * Action that sets the playlist activity's searching flag to true when invoked.
 */
package unnamed

import app.fenvezo.playlist.PlaylistActivity

class PlaylistLoadAction(val activity: PlaylistActivity) : () -> Unit {
    override fun invoke() {
        PlaylistActivity.setSearching(activity, true)
    }

}
