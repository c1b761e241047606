/*
 * A suspend function over a CoroutineScope. invoke starts the token-set save in the view model's
 * own scope rather than the one passed in, so the save is not awaited, and it returns the Spotify
 * access-token result directly.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Saves the token set in the background and passes its access token to the Spotify repository.
 */
class SpotifyAlbumArtFetchCoroutine(
    val viewModel: SongModesViewModel,
    val context: Context,
    val tokenSet: TokenSet
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        viewModel.viewModelScope.launch {
            val tokenSetRepository = viewModel.tokenSetRepository
            tokenSetRepository!!.saveTokenSetToDatabase(tokenSet)
        }
        val spotifyRepository = viewModel.spotifyRepository

        return spotifyRepository!!.getSpotifyAccessToken(context, tokenSet.accessToken)
    }
}
