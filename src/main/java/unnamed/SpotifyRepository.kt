/*
 * Repository that casts the inherited dataSource and localDataSource to their remote and local
 * types; each cast throws ClassCastException for any other type. Token lookups go through
 * getSpotifyAccessToken, and an expired token's refresh is shared through cachedToken.
 */
package unnamed

import android.content.Context
import io.reactivex.Observable
import io.reactivex.observables.ConnectableObservable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpotifyRepository : BaseRepository() {


    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every getInstance call returns the one
         * repository created on first use.
         */
        private val repositoryLazy = lazy(RepositoryFactory)

        fun getInstance() = (repositoryLazy.value)
    }

    var cachedToken: ConnectableObservable<SpotifyAccessToken>? = null



    suspend fun getSpotifyAccessToken(context: Context?, authToken: String): ConnectableObservable<SpotifyAccessToken> {
        // withContext returns only after its async child finishes, so await just takes the result
        // or rethrows the failure.
        return withContext(Dispatchers.IO) { AccessTokenCoroutine(context, this@SpotifyRepository, authToken)(this) }.await()

    }




    fun fetchSongs(token: String, songIds: String): Observable<SpotifyTracksResponse> {
        return (dataSource as SpotifyRemoteDataSource).spotifyApi.getTracks("Bearer $token", "application/json", "identity", songIds)
    }

    fun exchangeAuthCode(authToken: String, accessCode: String, redirectUri: String): Observable<SpotifyAccessToken> {
        return (dataSource as SpotifyRemoteDataSource).tokenApi.exchangeAuthCode("Bearer $authToken", accessCode, redirectUri)
    }

    /** The Spotify account of the stored Spotify token, from Spotify's GET me. */
    suspend fun fetchAccount(context: Context?, authToken: String): Observable<SpotifyAccount> {
        val token = getSpotifyAccessToken(context, authToken)
        val account = token.flatMap { (dataSource as SpotifyRemoteDataSource).spotifyApi.getCurrentUser("Bearer ${it.accessToken}") }
        // connect runs before the caller subscribes to account, and replay() keeps the token so
        // that later subscriber still receives it.
        token.connect()
        return account
    }

    fun addAccount(account: SpotifyAccount) = (localDataSource as SpotifyLocalDataSource).accountDao.insert(account)

    fun insertPlaylist(playlist: Playlist) = (localDataSource as SpotifyLocalDataSource).playlistDao.insert(playlist)

}
