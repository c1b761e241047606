package unnamed

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The home screen's requests. Each stream carries a LoadState, so its observer sees the loading,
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

    val feed = MutableLiveData<LoadState<HomeContent>>()
    /** Search results. */
    val songs = MutableLiveData<LoadState<List<Song>>>()
    /** Spotify tracks whose albums give the songs their art. */
    val spotifyTracks = MutableLiveData<LoadState<List<AlbumState?>>>()
    /** Next pages of the feed's songs. */
    val likedSongs = MutableLiveData<LoadState<PagedData<List<Song>, Pagination>>>()
    /** Ids the server confirmed as liked and as unliked. */
    val likeResult = MutableLiveData<String>()
    val unlikeResult = MutableLiveData<String>()
    /** Failures of like requests. */
    val error = MutableLiveData<Throwable>()
    /** True while a like request runs. */
    val loading = MutableLiveData<Boolean>()

    private var searchJob: Job? = null
    private var userId = ""

    /** Loads the home feed of the signed-in user, whose id later requests send. */
    fun fetchSongs(userId: String) {
        this.userId = userId
        reload()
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
        searchJob?.cancel()
        searchJob = load(songs) { token -> searchRepository.searchSongs(token, query) }
    }

    fun fetchSpotifyTracks(context: Context, trackIds: String) {
        if (trackIds.isEmpty()) return
        load(spotifyTracks) { _ ->
            spotifyRepository!!.getTracks(AppPreferences.getAuthToken(context), trackIds)
        }
    }

    fun addToFavorites(songId: String) = like(songId, true)

    fun removeFromFavorites(songId: String) = like(songId, false)

    private fun like(songId: String, liked: Boolean) {
        viewModelScope.launch {
            loading.value = true
            try {
                val token = accessToken()
                if (liked) songRepository.likeSongs(token, songId) else songRepository.unlikeSongs(token, songId)
                (if (liked) likeResult else unlikeResult).value = songId
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e
            }
            loading.value = false
        }
    }

    /** Asks the server for the user's purchases; an active one marks the user subscribed. */
    fun startSubscription(context: Context) {
        viewModelScope.launch {
            try {
                if (billingRepository.hasActivePurchase(accessToken(), userId)) {
                    PurchaseHelper.setSubscribed(true)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Without an answer the user stays unsubscribed.
            }
        }
    }

    /** Registers the messaging token for this device; once sent it is not fetched again. */
    fun sendToken(context: Context, registrationToken: String) {
        viewModelScope.launch {
            try {
                userRepository!!.registerDevice(context, accessToken(), userId, registrationToken)
                AppPreferences.getPreferences(context).edit()
                    .putInt("DEVICE_VER", 28)
                    .putBoolean("IS_FCM_TOKEN_SENT", true)
                    .apply()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Left unsent, so the next start tries again.
            }
        }
    }

    fun logEvent(event: Int, bundle: Bundle) {
        trackEvent(event, bundle)
    }

    private suspend fun accessToken(): String = tokenSetRepository!!.getAccessToken().accessToken

    private fun <T> load(target: MutableLiveData<LoadState<T>>, request: suspend (String) -> T): Job =
        viewModelScope.launch {
            target.value = LoadState.Loading()
            target.value = try {
                LoadState.Loaded(request(accessToken()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LoadState.Failed(e)
            }
        }
}
