/*
 * Flags the activity's access token as expired and hides its retry prompt.
 */
package unnamed

import app.fenvezo.playlist.PlaylistActivity

class RetryAction(
    private val activity: PlaylistActivity,
) : () -> Unit {
    override fun invoke() {
        PlaylistActivity.setAccessTokenExpired(activity, true)
        activity.showRetry.value = false
    }
}
