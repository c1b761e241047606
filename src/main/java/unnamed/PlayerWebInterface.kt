/*
 * Loads a local player page into the WebView and exchanges calls with it in both directions. Page
 * events arrive through the @JavascriptInterface methods, and play, pause, seekTo and
 * setPlaybackRate run script in the page. Only the state callback stores anything; the others are
 * empty for subclasses to override.
 */
package unnamed

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * Bridge between the YouTube player page shown in a WebView and the app. The page calls these
 * methods on its "Android" object with the player's events (ready, state, rate, quality, error);
 * the app drives the page's player with the methods below.
 */
open class PlayerWebInterface(val context: Context, val view: WebView) {
    /** The player's last state: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering, 5 cued. */
    @JvmField
    var state = -1

    @JavascriptInterface
    open fun onPlayerReady() {
    }

    @JavascriptInterface
    open fun onPlayerStateChange(state: Int) {
        this.state = state
    }

    @JavascriptInterface
    open fun onPlaybackRateChange(playbackRate: String) {
    }

    @JavascriptInterface
    open fun onPlaybackQualityChange(quality: String) {
    }

    @JavascriptInterface
    open fun onError(error: Int) {
    }

    /** Opens the player page for the video; the page reports back through this object. */
    fun load(videoId: String) {
        // JavaScript and the bridge are set up before loadUrl, so the page can call Android from
        // its first script.
        view.settings.javaScriptEnabled = true
        view.addJavascriptInterface(this, "Android")
        view.loadUrl("$PLAYER_PAGE?v=$videoId")
    }

    fun play() = run("player.playVideo()")

    fun pause() = run("player.pauseVideo()")

    /**
     * The page takes seconds, so the milliseconds are divided as a double: 90500 becomes 90.5.
     */
    fun seekTo(millis: Long) = run("player.seekTo(${millis / 1000.0}, true)")

    fun setPlaybackRate(rate: Double) = run("player.setPlaybackRate($rate)")

    /**
     * The null callback drops whatever value the script returns.
     */
    private fun run(script: String) = view.evaluateJavascript(script, null)

    companion object {
        const val PLAYER_PAGE = "file:///android_asset/youtube/player.html"
    }
}
