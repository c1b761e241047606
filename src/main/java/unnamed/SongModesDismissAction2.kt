/*
 * Sets the activity's spotifyNotInstalled state to false when invoked.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity

class SongModesDismissAction2(val activity: SongModesActivity) : () -> Unit {
    override fun invoke() {
        activity.spotifyNotInstalled.value = false
    }
}
