package unnamed

import app.fenvezo.domain.model.backend.TokenSet

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Saves [session] in a separate coroutine and returns the result of
 * [SpotifyRepository.getSpotifyAccessToken] for its access token.
 */
internal fun MainViewModel.albumArtResultBlock(
    context: Context,
    session: TokenSet
): suspend CoroutineScope.() -> Any? = {
    viewModelScope.launch {
        // The save is launched in viewModelScope and not awaited, so the token request may start
        // before it finishes.
        tokenSetRepository!!.saveTokenSetToDatabase(session)
    }
    spotifyRepository!!.getSpotifyAccessToken(context, session.getAccessToken())
}
