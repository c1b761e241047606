package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

/**
 * Coroutine body launched from likeSongs; passes [song] to the repository of [viewModel].
 */
internal suspend fun likeSongsCoroutine(viewModel: SongViewModel, song: UserSession) {
    // Suspends until saveTokenSetToDatabase returns; no result is used.
    viewModel.getTokenSetRepository().saveTokenSetToDatabase(song)
}
