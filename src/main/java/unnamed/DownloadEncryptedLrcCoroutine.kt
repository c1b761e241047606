package unnamed

import kotlinx.coroutines.CoroutineScope

class DownloadEncryptedLrcCoroutine(
    val viewModel: SongModesViewModel,
    val songItem: AuthToken,
) : suspend (CoroutineScope) -> kotlin.Unit {

    /**
     * Only saves the token through the chord repository, and the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val b = viewModel.chordRepository
        val item = songItem
        b.saveToken(item)
    }
}
