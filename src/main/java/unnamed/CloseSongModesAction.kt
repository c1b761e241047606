/*
 * A no-argument callback that asks the held activity to close itself.
 */
package unnamed

import app.fenvezo.songmodes.SongModesActivity

class CloseSongModesAction(private val activity: SongModesActivity) : (() -> Unit) {

    override fun invoke() {
        activity.closeActivity()
    }
}
