package unnamed

import app.fenvezo.domain.model.Chord
import app.fenvezo.domain.model.Song

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fenvezo.domain.model.Instrument
import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.TransposeChordResponse
import app.fenvezo.domain.model.backend.TokenSet
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SongViewModel(
  val chordRepository: ChordRemoteDataSource,
  val songRepository: SongRepository,
  tokenSetRepository: TokenSetRepository,
  spotifyRepository: SpotifyRepository,
  analyticsHelper: PlaySongTracker?
) : BaseViewModel(
  null,
  tokenSetRepository,
  spotifyRepository,
  analyticsHelper
) {

  val spotifyAccountResult = MutableLiveData<LoadState<SpotifyAccount?>>()
  val songResult = MutableLiveData<LoadState<Song>>()
  val chordsResult = MutableLiveData<LoadState<TransposeChordResponse>>()
  val chordsResultFallback = MutableLiveData<LoadState<TransposeChordResponse>>()
  val spotifyPlaylistResult = MutableLiveData<LoadState<Playlist>>()
  val spotifyTrackResult = MutableLiveData<LoadState<AuthToken>>()
  val spotifyPlaylistDetailResult = MutableLiveData<LoadState<ItemListHolder>>()
  val insertPlaylistResult = MutableLiveData<LoadState<Void>>()
  val chordDetailResult = MutableLiveData<LoadState<Chord>>()
  val chordEditResult = MutableLiveData<LoadState<Chord>>()
  val chordDeleteResult = MutableLiveData<LoadState<Chord>>()
  val uploadState = LiveValue<LoadState<okhttp3.ResponseBody>>()
  val reportResult = MutableLiveData<LoadState<Any>>()
  val playCountObserver = MutableLiveData<LoadState<Any>>()

  /** The request whose result a LiveData above waits for; a newer request disposes it. */
  var disposable: Disposable? = null
  var subscription: Disposable? = null

  /** The song's chords for the instrument, transpose semitones away, into songResult. */
  fun getTransposedChords(song: Song, instrument: Instrument, transpose: Int) = viewModelScope.launch {
    ChordsForSongCoroutine(this@SongViewModel, song.id, instrument.serializedName, transpose, false, true, song.getChordNames()).invokeSuspend()
  }

  @JvmName("requireTokenSetRepository")
  fun getTokenSetRepository() = tokenSetRepository!!

  /** Keeps the token set the backend handed back with a request. */
  suspend fun updateSession(session: TokenSet) = tokenSetRepository!!.saveTokenSetToDatabase(session)

  /** Sends a report on the song: its reason (type), the description, and the mode, speed and key it was played in. */
  fun reportSong(songId: String, type: String, description: String, mode: String, speed: Float, transpose: Int) = viewModelScope.launch {
    reportResult.postValue(LoadState.Loading())
    val tokenSet = tokenSetRepository!!.getAccessToken()
    disposable = ResultBinder.bind(tokenSet.flatMap(UpdateSongMapping(this@SongViewModel, songId, type, description, mode, speed, transpose)), reportResult)
    tokenSet.connect()
  }

  /** Counts a play of the song by the user on the server. */
  @Suppress("UNCHECKED_CAST")
  fun addPlayCount(user: User, songId: String) =
    viewModelScope.launch(block = SongPlayCountCoroutine(this, user, songId, null) as suspend CoroutineScope.() -> Unit)

  /**
   * Disposes any live subscription first, so only the newest token request posts into
   * chordsResultFallback.
   */
  fun getSpotifyAccount(context: Context) = viewModelScope.launch {
    if (disposable != null && !disposable!!.isDisposed) {
      disposable?.dispose()
    }
    val tokenSet = tokenSetRepository!!.getAccessToken()
    // The Spotify account of the stored Spotify token, fetched with the backend token.
    val result = tokenSet.flatMap { session -> runBlocking { spotifyRepository!!.fetchAccount(context, session.accessToken) } }
    // Binds the result before connect() starts emission, so no early value arrives without a
    // LiveData observer.
    disposable = ResultBinder.bind(result, chordsResultFallback)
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
