package unnamed

import app.fenvezo.domain.model.Chord
import app.fenvezo.domain.model.Song

class LibraryViewModel (userRepository: UserRepository,
    spotifyRepository: SpotifyRepository,
    var chordRepository: ChordRemoteDataSource,
    val songRepository: SongRepository,
    tokenSetRepository: TokenSetRepository,
    analyticsHelper: PlaySongTracker) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {

    companion object {

        @JvmStatic
        fun launchSongLoad(viewModel: LibraryViewModel, songId: String, s: String?): Job {
            return CoroutineBuilders.launch(MiscUtils.viewModelScope(viewModel), null, 0, ChordForSongFetcher(viewModel, songId, s, 0, null), 3)
        }

    }

    val playbackState = MutableLiveData<LoadState<ResponseData<Song>>>()
    val songUiState = MutableLiveData<LoadState<ChordsResult>>()
    val chordsState = MutableLiveData<LoadState<List<Chord>>>()
    val editState = MutableLiveData<LoadState<AlbumArtSource>>()
}
