package unnamed

import app.fenvezo.playlist.PlaylistActivity

class PlaylistBackHandler(val activity: PlaylistActivity) : LambdaImpl(0), Function0<Unit> {
  override fun invoke() {
    // Routes through the activity so this action and the system back button take the same path.
    activity.onBackPressed()
  }
}
