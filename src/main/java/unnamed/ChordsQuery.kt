/*
 * An RxJava flatMap function on the token stream: each token set that arrives sends out one chord
 * fetch.
 */
package unnamed

import app.fenvezo.domain.model.Song
import app.fenvezo.domain.model.backend.TokenSet
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The song's chords for one instrument (songKey), [transposition] semitones away, fetched from the
 * server with the access token; they come back as a song holding those chords, in the order of
 * the song's own chords.
 */
class ChordsQuery(
    val viewModel: SongViewModel,
    val songId: String,
    val songKey: String,
    val transposition: Int,
    val useFlats: Boolean,
    val showChords: Boolean,
    val tags: Array<String>
) : Function<TokenSet, Observable<Song>> {
    /**
     * The returned list is copied into a new Song, and the Song's other fields stay as Song()
     * leaves them.
     */
    override fun apply(session: TokenSet): Observable<Song> =
        (viewModel.chordRepository.api.fetchChordDetails("Bearer ${session.accessToken}", songId, songKey, transposition))
            .map { chords -> Song().apply { this.chords = ArrayList(chords) } }
}
