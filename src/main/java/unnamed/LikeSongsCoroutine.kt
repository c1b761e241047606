package unnamed

import app.fenvezo.domain.model.backend.TokenSet

/**
 * Coroutine body launched from likeSongs; passes [song] to the repository of [viewModel].
 */
internal suspend fun likeSongsCoroutine(viewModel: SongViewModel, song: TokenSet) {
    // Suspends until saveTokenSetToDatabase returns; no result is used.
    viewModel.getTokenSetRepository().saveTokenSetToDatabase(song)
}
