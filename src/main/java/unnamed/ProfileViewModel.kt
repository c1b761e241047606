package unnamed

import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.PageMeta as PageInfo

import java.util.ArrayList

public class ProfileViewModel(userRepository: UserRepository, tokenSetRepository: TokenSetRepository, spotifyRepository: SpotifyRepository, billingRepository: BillingRepository, analyticsHelper: AnalyticsHelper) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {
    val billingRepository: BillingRepository = billingRepository
    var currentJob: JobHandle? = null
    /**
     * Each LiveData holds a LoadState, so observers get both the loading state and the result from
     * one stream.
     */
    val userProfileData: MutableLiveData<LoadState<User>> = MutableLiveData()
    val likeSongsData: MutableLiveData<LoadState<Pair<List<Song>, PageInfo>>> = MutableLiveData()
    val likeSongsByUrlData: MutableLiveData<LoadState<Pair<List<Song>, PageInfo>>> = MutableLiveData()
    val subscriptionData: MutableLiveData<LoadState<AlbumArtSource>> = MutableLiveData()
    val songListData: MutableLiveData<LoadState<ArrayList<PurchaseItem>>> = MutableLiveData()
    val playlistData: MutableLiveData<LoadState<PurchaseState>> = MutableLiveData()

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

            val request = tokenSetRepository.getAccessToken()
            val result = request.execute(ViewModelCallback(this@ProfileViewModel, 7))
            result.postTo(likeSongsData)
            // The request is released only after its result has been posted.
            request.release()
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

            val request = tokenSetRepository.getAccessToken()
            // The url goes to the callback, not to the token request.
            val result = request.execute(UrlCallback(this@ProfileViewModel, url, 1))
            result.postTo(likeSongsByUrlData)
            request.release()
        }
    }

    // Loads the user profile and posts the result to userProfileData
    fun getUserProfile(): Job {

        return viewModelScope.launch {
            // Same order as the other loaders: set loading, dispose the previous request, then run
            // a new one.
            userProfileData.setLoading()
            // Dispose of the previous request if it is still running
            if (currentRequest != null) {
                if (!currentRequest!!.isDisposed()) {
                    currentRequest?.dispose()
                }
            }

            val request = tokenSetRepository.getAccessToken()
            val result = request.execute(ViewModelAction(this@ProfileViewModel, 5))
            result.postTo(userProfileData)
            request.release()
        }
    }
}
