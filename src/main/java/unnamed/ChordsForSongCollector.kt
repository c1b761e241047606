package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

class ChordsForSongCollector(
    private val viewModel: SongViewModel,
    private val chord: UserSession,
) : suspend (vb0) -> Unit {
    override suspend fun invoke(p1: vb0) {
        // The argument is unused; every call saves the given session again.
        viewModel.tokenSetRepository().saveTokenSetToDatabase(chord)
    }
}
