/*
 * Loads playlist data and publishes it through LiveData: sorted entries, the next page by URL, the
 * playlist header, and like changes for a song. Each request takes the same path. It gets an
 * access-token flow from tokenSetRepository, flatMaps the token into an API call while a child
 * coroutine saves the token set, subscribes, and then connects the flow on Dispatchers.IO. The two
 * paged fetches share the disposable field, so starting either one disposes whichever paged
 * request is still running.
 */
package unnamed

import app.fenvezo.domain.model.Playlist
import app.fenvezo.domain.model.PlaylistEntry
import app.fenvezo.domain.model.Song
import androidx.lifecycle.MutableLiveData
import unnamed.LoadState
import unnamed.SpotifyTracksResponse
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PlaylistViewModel(
    userRepository: UserRepository,
    val playlistRepository: PlaylistRepository,
    tokenSetRepository: TokenSetRepository,
    spotifyRepository: SpotifyRepository,
    analyticsHelper: AnalyticsHelper,
) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper)
{

    val playlistEntryState = MutableLiveData<LoadState<PlaylistEntry>>()
    val playlistEntryByUrlState = MutableLiveData<LoadState<PlaylistEntry>>()
    val spotifyResultState = MutableLiveData<LoadState<SpotifyTracksResponse>>()
    val playlistState = MutableLiveData<Playlist>()

    /** The running page request. */
    var disposable: Disposable? = null

    /**
     * The cast assumes the repository's remote data source is a PlaylistRemoteDataSource, and it
     * throws ClassCastException for any other type.
     */
    private fun playlistApi() = (playlistRepository.remoteDataSource as PlaylistRemoteDataSource).api

    fun fetchPlaylistEntry(
        playlistId: String,
        sort: String
    ) = viewModelScope.launch {
        // Loading is set synchronously with value on the viewModelScope main dispatcher, while
        // results use postValue because the subscribe callbacks may run off the main thread.
        playlistEntryState.value = LoadState.Loading()
        // Disposing the earlier paged request stops its late result from overwriting this one's
        // state, and fetchPlaylistEntryByUrl does the same.
        disposable?.let {
            if (!it.isDisposed()) {
                disposable?.dispose()
            }
        }

        val flow = tokenSetRepository!!.getAccessToken()
        disposable = flow.flatMap { tokenSet ->
            launch { savePlaylistEntry(tokenSet) }
            // launch here uses the enclosing coroutine's scope, so the token save runs as a
            // sibling of the request and does not delay it.
            playlistApi().getPlaylistSongs("Bearer ${tokenSet.accessToken}", playlistId, sort)
        }.subscribe({ playlistEntryState.postValue(LoadState.Loaded(it)) }, { playlistEntryState.postValue(LoadState.Failed(it)) })
        // The token (and the page after it) is fetched off the main thread.
        withContext(Dispatchers.IO) { flow.connect() }
    }

    /** The playlist itself (its name and song count), for a screen that has its id alone. */
    fun fetchPlaylist(playlistId: String) = viewModelScope.launch {
        val flow = tokenSetRepository!!.getAccessToken()
        // This subscription is not stored in disposable, so the paged fetches never cancel it; on
        // error the empty handler leaves playlistState unchanged.
        flow.flatMap { tokenSet ->
            launch { savePlaylistEntry(tokenSet) }
            playlistApi().getPlaylist("Bearer ${tokenSet.accessToken}", playlistId)
        }.subscribe({ playlistState.postValue(it) }, {})
        withContext(Dispatchers.IO) { flow.connect() }
    }

    fun fetchPlaylistEntryByUrl(
        url: String?
    ) = viewModelScope.launch {
        playlistEntryByUrlState.value = LoadState.Loading()
        disposable?.let {
            if (!it.isDisposed()) {
                disposable?.dispose()
            }
        }

        val flow = tokenSetRepository!!.getAccessToken()
        disposable = flow.flatMap { tokenSet ->
            launch { PlaylistEntryByUrlCoroutine(this@PlaylistViewModel, tokenSet)(this) }
            // url is the absolute next-page URL from the last page's metadata.
            playlistApi().fetchNextPage("Bearer ${tokenSet.accessToken}", url)
        }.subscribe({ playlistEntryByUrlState.postValue(LoadState.Loaded(it)) }, { playlistEntryByUrlState.postValue(LoadState.Failed(it)) })
        // The subscriber is attached before connect() because a connectable source emits only
        // after connecting, so the token and the page reach the subscriber.
        withContext(Dispatchers.IO) { flow.connect() }
    }

    /**
     * Sends the song's like as it now stands: a liked song is added to the user's likes, an
     * unliked one removed from them.
     */
    fun updateSong(song: Song) = viewModelScope.launch {
        val songRepository = SongRepository.getInstance()
        val flow = tokenSetRepository!!.getAccessToken()
        flow.flatMap { tokenSet ->
            launch { savePlaylistEntry(tokenSet) }
            // song.isLiked picks the call, true using fetchSongs and false using
            // fetchSongsWithBody; the empty subscribe handlers drop both the result and any error.
            if (song.isLiked) songRepository.fetchSongs(tokenSet.accessToken, song.id)
            else songRepository.fetchSongsWithBody(tokenSet.accessToken, song.id)
        }.subscribe({}, {})
        withContext(Dispatchers.IO) { flow.connect() }
    }
}
