/*
 * Library-screen view model that exposes playback, chord and edit results as LiveData of
 * LoadState. It starts its work in viewModelScope. launchSongLoad and downloadEncryptedLrc each
 * run a helper in a launched coroutine and return its Job. Callers can cancel one task through
 * that Job, and the scope cancels all of them when the view model is cleared.
 */
package unnamed

import app.fenvezo.domain.model.Chord
import app.fenvezo.domain.model.Song
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import io.reactivex.disposables.Disposable
import java.io.File

class LibraryViewModel (userRepository: UserRepository,
    spotifyRepository: SpotifyRepository,
    var chordRepository: ChordRemoteDataSource,
    val songRepository: SongRepository,
    tokenSetRepository: TokenSetRepository,
    analyticsHelper: PlaySongTracker) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {

    /**
     * The fetcher gets this view model, the song id, s and 0 as its last argument.
     */
    fun launchSongLoad(songId: String, s: String?): Job {
        return viewModelScope.launch { ChordForSongFetcher(this@LibraryViewModel, songId, s, 0).fetch() }
    }

    fun downloadEncryptedLrc(context: Context, song: Song, deviceId: String): Job {
        return viewModelScope.launch { DownloadEncryptedLrcCoroutine(this@LibraryViewModel, context, song, deviceId).invoke() }
    }

    /** The request now bound to a state below; a newer request disposes it. */
    var disposable: Disposable? = null

    val playbackState = MutableLiveData<LoadState<Song>>()
    val chordsState = MutableLiveData<LoadState<List<Chord>>>()
    val editState = MutableLiveData<LoadState<File>>()
}
