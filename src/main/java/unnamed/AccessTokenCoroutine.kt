/*
 * Runs AccessTokenFetchCoroutine as an async child of the given scope and returns its Deferred
 * without awaiting it. SpotifyRepository.getSpotifyAccessToken then awaits that Deferred.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import io.reactivex.observables.ConnectableObservable

class AccessTokenCoroutine(val context: Context?, val scope: SpotifyRepository, val authToken: String) : suspend (CoroutineScope) -> Deferred<ConnectableObservable<SpotifyAccessToken>> {

    @Override
    override suspend fun invoke(coroutineScope: CoroutineScope): Deferred<ConnectableObservable<SpotifyAccessToken>> {
        return coroutineScope.async { AccessTokenFetchCoroutine(context, scope, authToken)(this) }
    }


}
