package unnamed

import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.PageMeta

import java.util.ArrayList
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

public class ProfileViewModel(userRepository: UserRepository, tokenSetRepository: TokenSetRepository, spotifyRepository: SpotifyRepository, billingRepository: BillingRepository, analyticsHelper: AnalyticsHelper?) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {
    val billingRepository: BillingRepository = billingRepository
    var currentJob: Disposable? = null
    private var currentRequest: Disposable?
        get() = currentJob
        set(value) { currentJob = value }
    private var profileRequest: Disposable? = null

    private fun userApi() = (userRepository!!.remoteDataSource as UserRemoteDataSource).api

    private fun <T> MutableLiveData<LoadState<T>>.setLoading() { value = LoadState.Loading() }
    /**
     * Each LiveData holds a LoadState, so observers get both the loading state and the result from
     * one stream.
     */
    val userProfileData: MutableLiveData<LoadState<User>> = MutableLiveData()
    val likeSongsData: MutableLiveData<LoadState<Pair<List<Song>, PageMeta>>> = MutableLiveData()
    val likeSongsByUrlData: MutableLiveData<LoadState<Pair<List<Song>, PageMeta>>> = MutableLiveData()
    val subscriptionData: MutableLiveData<LoadState<AlbumArtSource>> = MutableLiveData()
    val songListData: MutableLiveData<LoadState<ArrayList<PurchaseItem>>> = MutableLiveData()
    val playlistData: MutableLiveData<LoadState<PurchaseState>> = MutableLiveData()

    // The screen's names for the streams above, in the same order.
    val userLiveData get() = userProfileData
    val songsLiveData get() = likeSongsData
    val sessionLiveData get() = likeSongsByUrlData
    val subscriptionLiveData get() = subscriptionData
    val errorLiveData get() = songListData
    val statusLiveData get() = playlistData

    fun loadProfile() = getUserProfile()

    fun loadContent() = getUserLikeSongs()

    // Loads the user's purchases and posts them to songListData
    fun getUserPurchases(userId: String): Job = viewModelScope.launch {
        songListData.setLoading()
        val request = tokenSetRepository!!.getAccessToken()
        request.flatMap { tokenSet -> userApi().getPurchases("Bearer ${tokenSet.accessToken}", userId) }
            .subscribe({ songListData.postValue(LoadState.Loaded(it)) }, { songListData.postValue(LoadState.Failed(it)) })
        withContext(Dispatchers.IO) { request.connect() }
    }

    // Loads the Spotify tracks of the given ids, for their album art, and posts them to subscriptionData
    fun getSpotifySongAlbumArts(context: Context, url: String): Job =
        viewModelScope.launch(block = SpotifyAlbumArtsFetcher(this, context, url))

    // Likes or unlikes the song on the server
    fun likeSong(songId: String, liked: Boolean): Job = viewModelScope.launch {
        val request = tokenSetRepository!!.getAccessToken()
        val songs = SongRepository.getInstance()
        request.flatMap { if (liked) songs.fetchSongs(it.accessToken, songId) else songs.fetchSongsWithBody(it.accessToken, songId) }
            .subscribe({}, {})
        withContext(Dispatchers.IO) { request.connect() }
    }

    // Loads the user's liked songs and posts the result to likeSongsData
    fun getUserLikeSongs(): Job {
        return viewModelScope.launch {
            // Loading is set first, so observers see it before the token request starts.
            likeSongsData.setLoading()
            // Dispose of the previous request if it is still running
            if (currentRequest != null) {
                // The null check above guards the !!, and only a request that is not yet disposed
                // gets disposed.
                if (!currentRequest!!.isDisposed()) {
                    currentRequest?.dispose()
                }
            }

            val request = tokenSetRepository!!.getAccessToken()
            currentRequest = request.flatMap { tokenSet -> userApi().getLikedSongs("Bearer ${tokenSet.accessToken}") }
                .subscribe({ likeSongsData.postValue(LoadState.Loaded(Pair(it.data as List<Song>, it.meta))) }, { likeSongsData.postValue(LoadState.Failed(it)) })
            // The token and the call after it run off the main thread.
            withContext(Dispatchers.IO) { request.connect() }
        }
    }

    // Loads the liked songs for the given url and posts the result to likeSongsByUrlData
    fun getUserLikeSongsByUrl(url: String): Job {
        return viewModelScope.launch {
            // Loading is set before the previous request is disposed, as in getUserLikeSongs.
            likeSongsByUrlData.setLoading()
            // Dispose of the previous request if it is still running
            if (currentRequest != null) {
                if (!currentRequest!!.isDisposed()) {
                    currentRequest?.dispose()
                }
            }

            // url is the absolute next-page URL of the liked songs.
            val request = tokenSetRepository!!.getAccessToken()
            currentRequest = request.flatMap { tokenSet -> userApi().getSongsFromUrl("Bearer ${tokenSet.accessToken}", url) }
                .subscribe({ likeSongsByUrlData.postValue(LoadState.Loaded(Pair(it.data as List<Song>, it.meta))) }, { likeSongsByUrlData.postValue(LoadState.Failed(it)) })
            // The token and the call after it run off the main thread.
            withContext(Dispatchers.IO) { request.connect() }
        }
    }

    // Loads the user profile and posts the result to userProfileData
    fun getUserProfile(): Job {

        return viewModelScope.launch {
            // Same order as the other loaders: set loading, dispose the previous request, then run
            // a new one.
            userProfileData.setLoading()
            // Dispose of the previous request if it is still running
            if (profileRequest != null) {
                if (!profileRequest!!.isDisposed()) {
                    profileRequest?.dispose()
                }
            }

            val request = tokenSetRepository!!.getAccessToken()
            profileRequest = request.flatMap { tokenSet -> userApi().getUser("Bearer ${tokenSet.accessToken}") }
                .subscribe({ userProfileData.postValue(LoadState.Loaded(it)) }, { userProfileData.postValue(LoadState.Failed(it)) })
            // The token and the call after it run off the main thread.
            withContext(Dispatchers.IO) { request.connect() }
        }
    }
}
