package unnamed

import kotlinx.coroutines.CoroutineScope

class SpotifyAccountInnerCoroutine(
    val viewModel: SongViewModel,
    val account: AuthToken,
) : suspend (CoroutineScope) -> kotlin.Unit {

    /**
     * Saves the account token through the chord repository, and the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val b = viewModel.chordRepository
        val item = account
        b.saveToken(item)
    }
}
