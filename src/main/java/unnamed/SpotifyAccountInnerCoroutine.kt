package unnamed

import app.fenvezo.domain.model.backend.TokenSet
import kotlinx.coroutines.CoroutineScope

class SpotifyAccountInnerCoroutine(
    val viewModel: SongViewModel,
    val account: TokenSet,
) : suspend (CoroutineScope) -> kotlin.Unit {

    /**
     * Saves the backend token set the account is fetched with; the scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val b = viewModel.tokenSetRepository!!
        val item = account
        b.saveTokenSetToDatabase(item)
    }
}
