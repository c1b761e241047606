package unnamed

import android.content.Context

/**
 * Passes context, repository and auth token unchanged to AccessTokenFetchCoroutine.
 */
class AccessTokenCoroutine(val context: Context?, val scope: SpotifyRepository, val authToken: String) : suspend (vb0) -> hj0<s70<SpotifyAccessToken>> {

    @Override
    override suspend fun invoke(coroutineScope: vb0): hj0<s70<SpotifyAccessToken>> {
        return jt.a(coroutineScope, AccessTokenFetchCoroutine(context, scope, authToken))
    }


}
