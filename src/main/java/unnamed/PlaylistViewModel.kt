package unnamed

import app.fenvezo.domain.model.PlaylistItem as PlaylistEntry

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

    val playlistEntryState = StateLiveData<Resource<PlaylistEntry>>()
    val playlistEntryByUrlState = StateLiveData<Resource<PlaylistEntry>>()
    val spotifyResultState = StateLiveData<Resource<SpotifyResult>>()

    fun fetchPlaylistEntry(
        playlistId: String,
        sort: String
    ) = viewModelScope.launch {
        // Resets the state before the request starts.
        StringUtils.postEmptyState(playlistEntryState)
        // disposable is shared with fetchPlaylistEntryByUrl, so starting either fetch disposes
        // whatever is still active. Already disposed ones are left alone.
        disposable?.let {
            if (!it.isDisposed()) {
                disposable?.dispose()
            }
        }

        tokenSetRepository.fetchUserFlow().let { flow ->
            flow.fetchTokenSet {
                playlistRepository.getPlaylistEntry(playlistId, sort)
            }.bindTo(playlistEntryState)
            // The flow is closed once the result has been bound to the state.
            flow.close()
        }
    }

    fun fetchPlaylistEntryByUrl(
        url: String?
    ) = viewModelScope.launch {
        // Resets the state before the request starts.
        StringUtils.postEmptyState(playlistEntryByUrlState)
        disposable?.let {
            if (!it.isDisposed()) {
                disposable?.dispose()
            }
        }

        tokenSetRepository.fetchUserFlow().let { flow ->
            flow.fetchTokenSet {
                // url may be null and is passed on unchanged.
                playlistRepository.getPlaylistEntryByUrl(url)
            }.bindTo(playlistEntryByUrlState)
            flow.close()
        }
    }
}
