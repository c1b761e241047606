/*
 * Callback that forwards to the playlist activity's back-press handling.
 */
package unnamed

import app.fenvezo.playlist.PlaylistActivity

class PlaylistBackHandler(val activity: PlaylistActivity) : () -> Unit {
  override fun invoke() {
    activity.onBackPressed()
  }
}
