package unnamed

import app.fenvezo.playlist.PlaylistActivity

class PlaylistRefreshAction(val activity: PlaylistActivity) : () -> Unit {
    override fun invoke() {
        // Each call refreshes the captured activity.
        activity.refresh()
    }
}
