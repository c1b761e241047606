/*
 * Suspend function object that ignores its scope and saves chord through the view model's token
 * set repository.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet
import kotlinx.coroutines.CoroutineScope

class ChordsForSongCollector(
    private val viewModel: SongViewModel,
    private val chord: TokenSet,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.getTokenSetRepository().saveTokenSetToDatabase(chord)
    }
}
