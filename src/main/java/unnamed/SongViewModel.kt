package unnamed

import app.fenvezo.domain.model.Chord
import app.fenvezo.domain.model.Song

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SongViewModel(
  private val chordRepository: ChordRemoteDataSource,
  private val songRepository: SongRepository,
  tokenSetRepository: TokenSetRepository,
  spotifyRepository: SpotifyRepository,
  analyticsHelper: PlaySongTracker
) : BaseViewModel(
  null,
  tokenSetRepository,
  spotifyRepository,
  analyticsHelper
) {

  val spotifyAccountResult = MutableLiveData<LoadState<Result<Void>>>()
  val songResult = MutableLiveData<LoadState<Song>>()
  val chordsResult = MutableLiveData<LoadState<Chords>>()
  val chordsResultFallback = MutableLiveData<LoadState<Chords>>()
  val spotifyPlaylistResult = MutableLiveData<LoadState<Playlist>>()
  val spotifyTrackResult = MutableLiveData<LoadState<AuthToken>>()
  val spotifyPlaylistDetailResult = MutableLiveData<LoadState<ItemListHolder>>()
  val insertPlaylistResult = MutableLiveData<LoadState<Void>>()
  val chordDetailResult = MutableLiveData<LoadState<Chord>>()
  val chordEditResult = MutableLiveData<LoadState<Chord>>()
  val chordDeleteResult = MutableLiveData<LoadState<Chord>>()
  val uploadState = LiveValue<LoadState<okhttp3.ResponseBody>>()

  /**
   * Disposes any live subscription first, so only the newest token request posts into
   * chordsResultFallback.
   */
  fun getSpotifyAccount(context: Context) = viewModelScope.launch {
    if (disposable != null && !disposable!!.isDisposed) {
      disposable?.dispose()
    }
    val tokenSet = tokenSetRepository.getAccessToken()
    val result = tokenSet.subscribe(
      SwitchDispatcher(
        this@SongViewModel,
        context,
        2
      )
    )
    // Binds the result before connect() starts emission, so no early value arrives without a
    // LiveData observer.
    disposable = bindToLiveData(result, chordsResultFallback)
    tokenSet.connect()
  }

  fun loginWithSpotify(spotifyCode: String) = viewModelScope.launch {
    // The redirect URI is fixed and always sent along with the code.
    performSpotifyLogin(spotifyCode, "exampleapp://spotify-login.example")
  }

  fun insertLocalSpotifyPlayList(playList: Playlist) = viewModelScope.launch {
    // The repository insert runs on the IO dispatcher, off the caller's dispatcher.
    withContext(Dispatchers.IO) {
      spotifyRepository!!.insertPlaylist(playList)
    }
  }
}
