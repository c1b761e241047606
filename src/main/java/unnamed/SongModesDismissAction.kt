/*
 * Resets the activity's spotifyNotInstalled flag to false when invoked.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity

class SongModesDismissAction(val activity: SongModesActivity) : Function0<Unit> {
  override fun invoke() {
    activity.spotifyNotInstalled.value = false
  }
}
