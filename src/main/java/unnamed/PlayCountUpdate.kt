/*
 * An Rx Function that, given a token set, sends a Bearer header, the user's id and songKey through
 * the song API. A repository holding another source type fails the cast with ClassCastException.
 */
package unnamed

import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.TokenSet
import io.reactivex.Observable
import io.reactivex.functions.Function

/** Counts one play of the song (songKey) by the user on the server, with the access token. */
class PlayCountUpdate(val viewModel: SongViewModel, val user: User, val songKey: String) : Function<TokenSet, Observable<*>> {
    override fun apply(session: TokenSet): Observable<*> =
        (viewModel.songRepository.remoteDataSource as SongRemoteDataSource).api
            .requestForUser("Bearer ${session.accessToken}", user.id, songKey)
}
