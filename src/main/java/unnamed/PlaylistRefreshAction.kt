package unnamed

import app.fenvezo.playlist.PlaylistActivity

class PlaylistRefreshAction(val activity: PlaylistActivity) : () -> Unit {
    override fun invoke() {
        // Each call loads the captured activity's playlist again, in its current order.
        PlaylistActivity.reloadSorted(activity)
    }
}
