package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope as vb0
import kotlinx.coroutines.Deferred as hj0
import kotlinx.coroutines.async
import io.reactivex.observables.ConnectableObservable as s70

/**
 * Passes context, repository and auth token unchanged to AccessTokenFetchCoroutine.
 */
class AccessTokenCoroutine(val context: Context?, val scope: SpotifyRepository, val authToken: String) : suspend (vb0) -> hj0<s70<SpotifyAccessToken>> {

    @Override
    override suspend fun invoke(coroutineScope: vb0): hj0<s70<SpotifyAccessToken>> {
        return coroutineScope.async { AccessTokenFetchCoroutine(context, scope, authToken)(this) }
    }


}
