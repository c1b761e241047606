/*
 * Supplies the current TokenSet as a ConnectableObservable and persists new ones, with all work
 * run on the IO dispatcher. getAccessToken returns one of three results: an error when nothing is
 * cached, the cached set while it is still valid, or a refresh request shared through
 * accessTokenFlow once the set has expired. saveTokenSetToDatabase inserts the first set and
 * updates it afterwards. Callers obtain the single lazily created instance through getInstance.
 */
package unnamed

import app.fenvezo.domain.model.backend.TokenSet
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TokenSetRepository : BaseRepository() {

    var accessTokenFlow: ConnectableObservable<TokenSet>? = null

    suspend fun getAccessToken(): ConnectableObservable<TokenSet> {
        return withContext(Dispatchers.IO) {
            // The async result is awaited at once, so the call just suspends until one of the
            // three observables is built.
            async<ConnectableObservable<TokenSet>> {
                // Seconds are compared with expiresAt using >=, so a token whose expiresAt equals
                // the current second counts as expired.
                val currentEpochTimeSeconds = System.currentTimeMillis() / 1000

                val tokenSet = (localDataSource as TokenSetLocalDataSource).cache.get()

                if (tokenSet == null) {
                    // Each branch returns a replay observable, which emits nothing until connect()
                    // is called on it.
                    Observable.error<TokenSet>(Exception("Refresh Token Not Found!")).replay()
                } else if (currentEpochTimeSeconds >= tokenSet.expiresAt) {
                    // The lock makes concurrent callers share one refresh observable instead of
                    // each starting its own request.
                    synchronized(this@TokenSetRepository) {
                        // if there is no access token refresh operation in progress, trigger one
                        var flow = accessTokenFlow
                        if (flow == null) {
                            flow =
                                (remoteDataSource as TokenSetRemoteDataSource).api.refresh(tokenSet.refreshToken).replay()
                            accessTokenFlow = flow
                            // The repository's own callbacks are attached before the new flow is
                            // returned to any caller.
                            flow.subscribe(
                                ChangeOnThread(this@TokenSetRepository, 8),
                                ErrorCallback(this@TokenSetRepository, 6),
                                RepositoryAction(this@TokenSetRepository, 7)
                            )
                        }
                        flow
                    }
                } else {
                    Observable.just(tokenSet).replay()
                }
            }
        }.await()
    }

    suspend fun saveTokenSetToDatabase(tokenSet: TokenSet) {
        withContext(Dispatchers.IO) {
            val localDs = (localDataSource as TokenSetLocalDataSource)

            // The first save inserts the whole set; later saves overwrite its refresh token,
            // access token and expiry.
            if (localDs.cache.get() == null) {
                localDs.cache.save(tokenSet)
            } else {
                val cache = localDs.cache
                cache.update(tokenSet.refreshToken, tokenSet.accessToken, tokenSet.expiresAt)
            }
        }
    }

    companion object {

        @get:JvmName("lazyInstance")
        private val instance: TokenSetRepository by lazy(RepositoryInstanceFactory)

        fun getInstance(): TokenSetRepository {
            return instance
        }
    }

    object RepositoryInstanceFactory : () -> TokenSetRepository {
        override operator fun invoke(): TokenSetRepository {
            return TokenSetRepository()
        }
    }
}
