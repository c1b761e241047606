/*
 * Receives player callbacks from JavaScript running in a WebView and applies them to a
 * SongActivity. State changes, errors and readiness are posted with runOnUiThread, since
 * JavascriptInterface methods are called on a WebView background thread, while rate changes call
 * the player directly. onPlaybackRateChange needs activity.player to be set, or the !! throws.
 */
package unnamed

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.fenvezo.song.SongActivity

class YouTubePlayerBridge(
    @JvmField val activity: SongActivity,
    context: Context,
    view: WebView,
) : PlayerWebInterface(context, view) {

    @JavascriptInterface
    override fun onPlaybackRateChange(playbackRate: String) {
        // Only the exact strings listed are matched; any other, such as "2" or "1.0", sets rate
        // 1.0.
        when (playbackRate) {
            "1" -> {
                activity.player!!.setPlaybackRate(1.0)
                return
            }
            "0.5" -> {
                activity.player!!.setPlaybackRate(0.5)
                return
            }
            "1.5" -> {
                activity.player!!.setPlaybackRate(1.5)
                return
            }
            "0.75" -> {
                activity.player!!.setPlaybackRate(0.75)
                return
            }
            "1.25" -> {
                activity.player!!.setPlaybackRate(1.25)
                return
            }
        }
        activity.player!!.setPlaybackRate(1.0)
    }

    @JavascriptInterface
    override fun onPlayerStateChange(state: Int) {
        // The base class sees the new state before the UI update is posted.
        super.onPlayerStateChange(state)
        val activity = this.activity
        activity.runOnUiThread(PlayerStateUpdate(state, activity))
    }

    @JavascriptInterface
    override fun onError(error: Int) {
        val activity = this.activity
        activity.runOnUiThread(SongActivityTask(activity, 2))
    }

    override fun onPlaybackQualityChange(quality: String) {
    }

    @JavascriptInterface
    override fun onPlayerReady() {
        val activity = this.activity
        activity.runOnUiThread(SongActivityUiAction(activity, 3))
    }

    companion object {
        const val INITIAL_FLAGS = 0
    }
}
