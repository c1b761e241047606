package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession
import kotlinx.coroutines.CoroutineScope as vb0

class ChordsForSongCollector(
    private val viewModel: SongViewModel,
    private val chord: UserSession,
) : suspend (vb0) -> Unit {
    override suspend fun invoke(p1: vb0) {
        // The argument is unused; every call saves the given session again.
        viewModel.getTokenSetRepository().saveTokenSetToDatabase(chord)
    }
}
