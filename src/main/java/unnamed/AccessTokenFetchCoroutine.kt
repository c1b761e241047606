/*
 * Turns the stored token state into a ConnectableObservable of SpotifyAccessToken. With no token
 * stored it is an error, with an unexpired token it is a replay of a token rebuilt from
 * preferences, and once the token has expired it is a refresh request. That request is kept in the
 * repository's cachedToken, so later expired calls reuse it instead of starting another. Nothing
 * is emitted until a caller connects the result.
 */
package unnamed

import android.content.Context
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable
import kotlinx.coroutines.CoroutineScope

class AccessTokenFetchCoroutine(val context: Context?, val scope: SpotifyRepository, val authToken: String) : suspend (CoroutineScope) -> ConnectableObservable<SpotifyAccessToken> {

    @Override
    override suspend fun invoke(coroutineScope: CoroutineScope): ConnectableObservable<SpotifyAccessToken> {
        val prefs = UserPreferences

        val accessToken = prefs.getAccessToken(context)
        // context!! throws when context is null, before any token check runs.
        val accessRefreshToken = prefs.getPreferences(context!!).getString("SPOTIFY_ACCESS_REFRESH_TOKEN", "") ?: ""

        return if (!accessToken.isNullOrEmpty()) { //if the token exists
            val sharedPreferences = context.getSharedPreferences("USER", Context.MODE_PRIVATE)

            // With no stored expiry the default is the read time, so the token counts as expired
            // only if the clock has moved on by the next read.
            val expiresIn = sharedPreferences.getLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS", System.currentTimeMillis())
            val currentDateTime = System.currentTimeMillis()

            when {
                currentDateTime > expiresIn -> { //expired
                    // refresh only once; later callers share the cached request
                    if (scope.cachedToken == null) {
                        val remoteDataSource = scope.dataSource as SpotifyRemoteDataSource
                        val refreshed = remoteDataSource.tokenApi.refreshAccessToken("Bearer $authToken", accessRefreshToken)
                        scope.cachedToken = refreshed.replay()

                        // These subscribers attach before any connect, so they get the refresh
                        // result once a caller connects, and replay() also serves callers who
                        // subscribe later.
                        scope.cachedToken?.subscribe(ContextCallback(context, 1), RepositoryCallback(scope, 5), RepositoryAction(scope, 6))
                    }
                    scope.cachedToken!!
                }

                else -> {
                    val expiresAtLong = prefs.getPreferences(context).getLong("SPOTIFY_ACCESS_TOKEN_EXPIRATION_MILLIS", System.currentTimeMillis())
                    val userObj = SpotifyAccessToken(accessToken, "", "", expiresAtLong, accessRefreshToken)

                    val just = Observable.just(userObj)
                    just.replay()
                }
            }

        } else {
            val source = Observable.error<SpotifyAccessToken>(NoSuchElementException())
            val cached = source.replay()
            cached
        }

    }
}
