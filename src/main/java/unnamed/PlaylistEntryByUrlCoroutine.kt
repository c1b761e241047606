package unnamed

import app.fenvezo.domain.model.backend.TokenSet
import kotlinx.coroutines.CoroutineScope as DrawerCloseHost

class PlaylistEntryByUrlCoroutine(val viewModel: PlaylistViewModel, val tokenSet: TokenSet) : suspend (DrawerCloseHost) -> Unit {

    override suspend fun invoke(scope: DrawerCloseHost) {
        // Suspends while the captured token set is saved.
        viewModel.tokenSetRepository!!.saveTokenSetToDatabase(tokenSet)
    }
}
