package unnamed

import app.fenvezo.domain.model.backend.TokenSet

/**
 * Coroutine body launched from getRandomSong; passes [song] to the repository of [viewModel].
 */
internal suspend fun randomSongFetchLambda(viewModel: SongModesViewModel, song: TokenSet) {
    // Suspends until saveTokenSetToDatabase returns; the session is passed on unchanged.
    viewModel.tokenSetRepository!!.saveTokenSetToDatabase(song)
}
