/*
 * Remote Config checks for ads and the free trial, plus a background sync of a song's like.
 */
package unnamed

import app.fenvezo.domain.model.Song
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FreeTrialFlags {
    /**
     * True when Remote Config turns the rewarded ads off (ads_enabled, or admob_enabled for the
     * AdMob network), so a song plays without consent and ads first.
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        val config = FirebaseRemoteConfig.getInstance()
        // Ads stay only when both flags are true; for example, ads_enabled true with admob_enabled
        // false gives true here.
        return !(config.getBoolean("ads_enabled") && config.getBoolean("admob_enabled"))
    }

    /** The subscription's plans show the free trial their offer carries. */
    @JvmStatic
    val freeTrialEnabled = true

    /** Sends the song's liked state to the server: a like, or the removal of one. */
    @JvmStatic
    fun updateSong(song: Song) {
        // Runs in a fresh IO scope and ignores both the result and any error, so the caller learns
        // no outcome.
        CoroutineScope(Dispatchers.IO).launch {
            val songRepository = SongRepository.getInstance()
            val flow = TokenSetRepository.getInstance().getAccessToken()
            // A liked song goes through fetchSongs, an unliked one through fetchSongsWithBody.
            flow.flatMap { tokenSet ->
                if (song.isLiked) songRepository.fetchSongs(tokenSet.accessToken, song.id)
                else songRepository.fetchSongsWithBody(tokenSet.accessToken, song.id)
            }.subscribe({}, {})
            // Connected after the subscription, so the call chained on the token is not missed.
            flow.connect()
        }
    }
}
