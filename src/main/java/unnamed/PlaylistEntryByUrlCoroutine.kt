/*
 * Suspending block that stores the captured token set through the view model's tokenSetRepository;
 * a null repository throws NullPointerException.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet
import kotlinx.coroutines.CoroutineScope

class PlaylistEntryByUrlCoroutine(val viewModel: PlaylistViewModel, val tokenSet: TokenSet) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.tokenSetRepository!!.saveTokenSetToDatabase(tokenSet)
    }
}
