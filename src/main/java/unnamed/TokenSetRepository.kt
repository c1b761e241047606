package unnamed

import app.fenvezo.domain.model.backend.TokenSet as UserSession

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TokenSetRepository : BaseRepository() {

    var accessTokenFlow: s70<UserSession>? = null

    suspend fun getAccessToken(): s70<UserSession> {
        return withContext(Dispatchers.IO) {
            async<s70<UserSession>> {
                // The clock is divided by 1000 to compare in seconds with expiresAt, and a token
                // counts as expired at exactly expiresAt.
                val currentEpochTimeSeconds = System.currentTimeMillis() / 1000

                val tokenSet = (localDataSource as TokenSetLocalDataSource).cache.get()

                // With no stored token set there is no refresh token, so no refresh is attempted.
                if (tokenSet == null) {
                    of2(cf2(gi.e))
                } else if (currentEpochTimeSeconds >= tokenSet.expiresAt) {
                    // if there is no access token refresh operation in progress, trigger one
                    if (accessTokenFlow == null) {
                        // Later callers that find the token expired reuse this stored flow while
                        // it is non-null instead of starting another refresh.
                        accessTokenFlow =
                            of2((remoteDataSource as TokenSetRemoteDataSource).api.refresh(tokenSet.refreshToken))
                        accessTokenFlow?.g(
                            ChangeOnThread(this@TokenSetRepository, 8),
                            ErrorCallback(this@TokenSetRepository, 6),
                            MultiCallback(this@TokenSetRepository, 7)
                        )
                    }
                    accessTokenFlow!!
                } else {
                    of2(af2.f(tokenSet))
                }
            }
        }.await()
    }

    suspend fun saveTokenSetToDatabase(tokenSet: UserSession) {
        withContext(Dispatchers.IO) {
            val localDs = (localDataSource as TokenSetLocalDataSource)

            // The first save inserts the token set, and later saves overwrite the three token
            // fields of the cached entry.
            if (localDs.cache.get() == null) {
                localDs.cache.save(tokenSet)
            } else {
                val cache = localDs.cache
                cache.update(tokenSet.refreshToken, tokenSet.accessToken, tokenSet.expiresAt)
            }
        }
    }

    companion object {

        /**
         * Built on first getInstance call; the default lazy mode synchronizes that construction.
         */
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
