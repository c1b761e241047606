/*
 * Keeps the results of token refreshes and drops the cached refresh when it ends. ChangeOnThread
 * and ContextCallback receive a fresh token and store it: the backend token set goes to the
 * database through TokenSetRepository, and the Spotify token goes to the "USER" preferences.
 * ErrorCallback and RepositoryAction clear the repository's cached refresh after a failure or
 * after completion, so the next request starts a new one. Each class casts its untyped target, so
 * the kind and the target must match.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet
import android.content.Context
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The Spotify token pair the backend swaps and refreshes. */
typealias SpotifyAccessToken = AuthToken

/** The "USER" preferences and the Spotify access token kept there. */
object UserPreferences {
    /**
     * Every read and write here uses the "USER" file, so the token written by ContextCallback is
     * the one getAccessToken returns.
     */
    fun getPreferences(context: Context) = context.getSharedPreferences("USER", Context.MODE_PRIVATE)

    /**
     * A null context gives null, not an exception.
     */
    fun getAccessToken(context: Context?) = context?.let { getPreferences(it).getString("SPOTIFY_ACCESS_TOKEN", null) }
}

/** Kind 8: a refreshed backend token set is saved on the IO dispatcher. */
class ChangeOnThread(val target: Any?, val kind: Int) : Consumer<TokenSet> {
    override fun accept(tokenSet: TokenSet) {
        val repository = target as TokenSetRepository
        // The save runs in a new scope on the IO dispatcher, so accept returns before the row is
        // written.
        CoroutineScope(Dispatchers.IO).launch { repository.saveTokenSetToDatabase(tokenSet) }
    }
}

/** Kind 1: a refreshed Spotify token is stored in the "USER" preferences; expiresIn is in seconds. */
class ContextCallback(val target: Any?, val kind: Int) : Consumer<SpotifyAccessToken> {
    override fun accept(token: SpotifyAccessToken) {
        // The expiry is stored as an absolute time: expiresIn 3600 at now T gives T + 3,600,000
        // ms. apply() writes in the background.
        UserPreferences.getPreferences(target as Context).edit()
            .putString("SPOTIFY_ACCESS_TOKEN", token.accessToken)
            .putString("SPOTIFY_ACCESS_REFRESH_TOKEN", token.refreshToken)
            .putLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS", System.currentTimeMillis() + token.expiresIn * 1000)
            .apply()
    }
}

/**
 * A failed refresh is dropped (kind 5: the Spotify token, kind 6: the backend token set), so the
 * next request starts a new one.
 */
class ErrorCallback(val target: Any?, val kind: Int) : Consumer<Throwable> {
    /**
     * Kind 5 is passed on as 6 and clears SpotifyRepository's cachedToken; every other kind is
     * passed on as 7 and clears TokenSetRepository's accessTokenFlow.
     */
    override fun accept(error: Throwable) = RepositoryAction(target, if (kind == 5) 6 else 7).run()
}

typealias RepositoryCallback = ErrorCallback

/** A finished refresh is dropped: kind 6 the Spotify token, any other kind the backend token set. */
class RepositoryAction(val target: Any?, val kind: Int) : Action {
    /**
     * Only kind 6 means Spotify; any other value, 7 included, is cast to TokenSetRepository.
     */
    override fun run() {
        if (kind == 6) {
            (target as SpotifyRepository).cachedToken = null
        } else {
            (target as TokenSetRepository).accessTokenFlow = null
        }
    }
}
