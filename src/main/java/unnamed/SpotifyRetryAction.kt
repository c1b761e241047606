/*
 * Clears both Spotify error flags first, then starts the Spotify login again from the same
 * activity.
 */
package unnamed

import app.fenvezo.main.MainActivity

/** Retry in the Spotify error dialog: clears the error and opens the Spotify login again. */
class SpotifyRetryAction(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setSpotifyFailed(false)
        activity.setSpotifyConnectionFailed(false)
        MainActivity.launchSpotifyLogin(activity)
    }
}
