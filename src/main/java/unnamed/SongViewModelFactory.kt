/*
 * Creates SongViewModel from five injected dependencies, and the tracker may be null.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SongViewModelFactory(val chordRepository: ChordRemoteDataSource, val songRepository: SongRepository, val tokenSetRepository: TokenSetRepository, val spotifyRepository: SpotifyRepository, val tracker: PlaySongTracker?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that SongViewModel cannot be assigned to is rejected with an
        // IllegalArgumentException that has no message.
        if (!modelClass.isAssignableFrom(SongViewModel::class.java)) {
            throw IllegalArgumentException()
        }
        // The cast succeeds because the check above guarantees that T is SongViewModel or a
        // supertype of it.
        @Suppress("UNCHECKED_CAST")
        return SongViewModel(chordRepository, songRepository, tokenSetRepository, spotifyRepository, tracker) as T
    }
}
