/*
 * A suspend function object that calls unlikeSongs on the view model's repository with the stored
 * session and ignores the scope it receives.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

import kotlinx.coroutines.CoroutineScope

class UnlikeSongsContinuation(
    private val viewModel: SongViewModel,
    private val session: UserSession,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.songRepository.unlikeSongs(session)
    }
}
