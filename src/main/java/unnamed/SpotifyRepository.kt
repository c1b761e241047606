package unnamed

import android.content.Context

class SpotifyRepository : BaseRepository() {


    companion object {
        /**
         * Built once, on the first getInstance call. Kotlin's default lazy is synchronized, so
         * concurrent first calls share one instance.
         */
        private val repositoryLazy = lazy(RepositoryFactory)

        fun getInstance() = (repositoryLazy.value)
    }

    /**
     * Shared with AccessTokenFetchCoroutine. While it is non-null, an expired token is not
     * refreshed again.
     */
    var cachedToken: s70<SpotifyAccessToken>? = null



    suspend fun getSpotifyAccessToken(context: Context?, authToken: String): s70<SpotifyAccessToken> {
        return jt.g(nl0.b, AccessTokenCoroutine(context, this, authToken)).K()

    }




    fun fetchSongs(token: String, songIds: String): af2<SpotifyTracksResponse> {
        // The cast throws ClassCastException if dataSource is not a SpotifyRemoteDataSource.
        return (dataSource as SpotifyRemoteDataSource).spotifyApi.getTracks("Bearer $token", "application/json", "identity", songIds)
    }

    fun exchangeAuthCode(authToken: String, accessCode: String, redirectUri: String): af2<SpotifyAccessToken> {
        return (dataSource as SpotifyRemoteDataSource).tokenApi.exchangeAuthCode("Bearer $authToken", accessCode, redirectUri)
    }

}
