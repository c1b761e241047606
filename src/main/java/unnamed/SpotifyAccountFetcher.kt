/*
 * Launches saving of the token set in a separate viewModelScope coroutine and does not wait for
 * it. It then fetches the account with the token set's access token and returns that result. The
 * save therefore runs alongside the fetch and is not tied to the passed scope.
 */
package unnamed

import android.content.Context
import app.fenvezo.domain.model.backend.TokenSet
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SpotifyAccountFetcher(
    val viewModel: SongViewModel,
    val context: Context,
    val account: TokenSet,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        viewModel.viewModelScope.launch(block = SpotifyAccountInnerCoroutine(viewModel, account))

        val ut = viewModel.spotifyRepository()
        val ctx = context
        val token = account.accessToken
        return ut.fetchAccount(ctx, token)
    }
}
