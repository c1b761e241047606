/*
 * Runs the home screen's backend, search and Spotify requests in viewModelScope and publishes each
 * through LiveData. Most requests go through load, which gets a backend token via accessToken,
 * runs the blocking Rx call on the IO dispatcher, and posts Loading and then Loaded or Failed to
 * one target. Likes take their own path and report through likeResult, unlikeResult, error and
 * loading.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.PageMeta
import io.reactivex.Observable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The home screen's requests. The streams that carry a LoadState give their observer the loading,
 * the result and the failure of one request in order.
 */
class MainViewModel(
    userRepository: UserRepository,
    val songRepository: SongRepository,
    val storyRepository: StoryRepository,
    val feedRepository: FeedRepository,
    val searchRepository: SearchRepository,
    spotifyRepository: SpotifyRepository,
    val billingRepository: BillingRepository,
    analyticsHelper: PlaySongTracker?,
) : BaseViewModel(userRepository, TokenSetRepository.getInstance(), spotifyRepository, analyticsHelper) {

    /**
     * State of the home feed, written by both fetchSongs and reload.
     */
    val feed = MutableLiveData<LoadState<HomeContent>>()
    /** Search results. */
    val songs = MutableLiveData<LoadState<List<Song>>>()
    /** Spotify tracks whose albums give the songs their art. */
    val spotifyTracks = MutableLiveData<LoadState<List<AlbumState?>>>()
    /** Next pages of the feed's songs. */
    val likedSongs = MutableLiveData<LoadState<DataMetaResponse<MutableList<Song>, PageMeta>>>()
    /** Ids the server confirmed as liked and as unliked. */
    val likeResult = MutableLiveData<String>()
    val unlikeResult = MutableLiveData<String>()
    /** Failures of like requests. */
    val error = MutableLiveData<Throwable>()
    /** True while a like request runs. */
    val loading = MutableLiveData<Boolean>()

    /**
     * Holds the latest search's job so that the next search can cancel it.
     */
    private var searchJob: Job? = null

    /** Loads the home feed. */
    fun fetchSongs(userId: String) {
        load(feed) { token -> feedRepository.getFeed(token) }
    }

    /** Loads the feed again, as a pull to refresh does. */
    fun reload() {
        load(feed) { token -> feedRepository.getFeed(token) }
    }

    fun loadSongPage(url: String) {
        load(likedSongs) { token -> feedRepository.getSongPage(token, url) }
    }

    /** A newer query cancels the search still running for an older one. */
    fun search(query: String) {
        // Cancelling first stops the older job. load rethrows the resulting CancellationException,
        // so the older query does not post Failed over the newer one's state.
        searchJob?.cancel()
        searchJob = load(songs) { token -> searchRepository.searchSongs(token, query).map { it.data as List<Song> } }
    }

    /** Asks Spotify, with the stored Spotify token, for the tracks of the given ids. */
    fun fetchSpotifyTracks(context: Context, trackIds: String) {
        // An empty id string means no request is made and spotifyTracks is left unchanged.
        if (trackIds.isEmpty()) return
        val spotifyToken = AppPreferences.getAuthToken(context)
        // needsSession = false skips the backend token. The lambda ignores the token it receives
        // and sends the Spotify token read above.
        load(spotifyTracks, needsSession = false) { _ ->
            spotifyRepository!!.fetchSongs(spotifyToken, trackIds).map { it.albumArtTrackList as List<AlbumState?> }
        }
    }

    fun addToFavorites(songId: String) = like(songId, true)

    fun removeFromFavorites(songId: String) = like(songId, false)

    private fun like(songId: String, liked: Boolean) {
        // Example: addToFavorites("42") sets loading to true, calls fetchSongs on IO, posts "42"
        // to likeResult and sets loading back to false. If the call fails, the exception goes to
        // error instead, and loading still returns to false.
        viewModelScope.launch {
            loading.value = true
            try {
                val token = accessToken()
                withContext(Dispatchers.IO) {
                    if (liked) songRepository.fetchSongs(token, songId).blockingFirst()
                    else songRepository.fetchSongsWithBody(token, songId).blockingFirst()
                }
                (if (liked) likeResult else unlikeResult).value = songId
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled coroutine ends as cancelled instead of being
                // reported through error.
                throw e
            } catch (e: Exception) {
                error.value = e
            }
            loading.value = false
        }
    }

    /** The stored user's subscription is the one the screens follow. */
    fun startSubscription(context: Context) {
        val users: User.Companion = User.Companion
        // With no stored user the left side is null, and null == true is false, so
        // setSubscribed(false) is called.
        PurchaseHelper.setSubscribed(users.getCurrentUser(context)?.isPremium() == true)
    }

    fun logEvent(event: Int, bundle: Bundle) {
        trackEvent(event, bundle)
    }

    /**
     * The backend access token, refreshed when it has expired; the token set in use is saved
     * again beside the request.
     */
    private suspend fun accessToken(): String {
        val tokens = tokenSetRepository!!.getAccessToken()
        tokens.connect()
        // blockingFirst waits for the first token set on the IO dispatcher rather than the calling
        // thread.
        val session = withContext(Dispatchers.IO) { tokens.blockingFirst() }
        // The save runs in its own coroutine, so the token is returned without waiting for the
        // save to finish.
        viewModelScope.launch { tokenSetRepository.saveTokenSetToDatabase(session) }
        return session.accessToken
    }

    private fun <T : Any> load(
        target: MutableLiveData<LoadState<T>>,
        needsSession: Boolean = true,
        request: (String) -> Observable<T>
    ): Job = viewModelScope.launch {
        // Loading is posted before the token is fetched, so observers see it even while a token
        // refresh is under way.
        target.value = LoadState.Loading()
        target.value = try {
            val token = if (needsSession) accessToken() else ""
            LoadState.Loaded(withContext(Dispatchers.IO) { request(token).blockingFirst() })
        } catch (e: CancellationException) {
            // Cancellation has to pass through here. Catching it as an Exception would turn a
            // cancelled load, such as an older search, into Failed.
            throw e
        } catch (e: Exception) {
            LoadState.Failed(e)
        }
    }
}
