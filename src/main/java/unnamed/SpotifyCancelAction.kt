/*
 * Clears both Spotify error flags on the activity without starting a new login.
 */
package unnamed

import app.fenvezo.main.MainActivity

/** Cancel in the Spotify error dialog: only closes it. */
class SpotifyCancelAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setSpotifyFailed(false)
        activity.setSpotifyConnectionFailed(false)
    }
}
