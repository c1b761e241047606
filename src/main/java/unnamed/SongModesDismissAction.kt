package unnamed

import app.fenvezo.songmodes.SongModesActivity

class SongModesDismissAction(val activity: SongModesActivity) : LambdaImpl(0), Function0<Unit> {
  override fun invoke() {
    // Clears spotifyNotInstalled; no other state changes.
    activity.spotifyNotInstalled.setValue(false)
  }
}
