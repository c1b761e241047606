package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.fenvezo.main.MainActivity
import com.spotify.sdk.android.auth.AuthorizationClient
import com.spotify.sdk.android.auth.AuthorizationResponse

/**
 * kind 0 follows the feed load, kind 1 the confirmed likes; as an activity result callback it
 * takes the Spotify login result.
 */
class ActivityResultObserver(val activity: MainActivity, val kind: Int) :
    Observer<Any?>, ActivityResultCallback<ActivityResult> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> when (val state = value as LoadState<*>) {
                is LoadState.Loading -> activity.setRefreshing(true)
                is LoadState.Loaded -> {
                    val feed = state.data as HomeContent
                    activity.feedResponse = feed
                    activity.feedLoaded.value = true
                    // Both lists are replaced, so a refresh never duplicates songs.
                    activity.historySongs.clear()
                    activity.historySongs.addAll(feed.dailyMix)
                    activity.queueSongs.clear()
                    activity.queueSongs.addAll(feed.songs.data)
                    activity.lastTrackIds = feed.songs.meta.next
                    activity.requestCount = 1
                    activity.setRefreshing(false)
                    MainActivity.setFeedVisible(activity, false)
                    activity.queueFeedTracks()
                }
                is LoadState.Failed -> {
                    activity.setRefreshing(false)
                    activity.handleError(state.error, true, { MainActivity.setFeedVisible(activity, true) },
                        { MainActivity.setFeedVisible(activity, true) }, MainActivityCallback(activity))
                }
            }
            else -> activity.markLiked(value as String, true)
        }
    }

    /**
     * A token result is kept as the Spotify access token and the album art is fetched with it;
     * a failed login shows the Spotify error dialog. A cancelled login changes nothing.
     */
    override fun onActivityResult(result: ActivityResult) {
        val response = AuthorizationClient.getResponse(result.resultCode, result.data)
        when (response.type) {
            AuthorizationResponse.Type.TOKEN -> {
                AppPreferences.getPreferences(activity).edit()
                    .putString("SPOTIFY_ACCESS_TOKEN", response.accessToken)
                    .putLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS",
                        System.currentTimeMillis() + response.expiresIn * 1000L)
                    .apply()
                activity.searchMode.value = false
                activity.queueFeedTracks()
            }
            AuthorizationResponse.Type.ERROR -> activity.setSpotifyConnectionFailed(true)
            else -> {}
        }
    }
}
