/*
 * Two extension functions on BaseViewModel carry the two halves of a Spotify link. Each subscribes
 * on the io scheduler, posts its outcome to a LiveData as a LoadState, and returns the Disposable
 * so the caller can cancel it. exchangeSpotifyCode runs first and yields the token that
 * storeSpotifyAccount then needs.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.TokenSet
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/*
 * Linking Spotify, as every screen that offers it does it: the authorization code that Spotify's
 * login returns is swapped through the backend for a Spotify token, the token is kept in the "USER"
 * preferences (AccessTokenFetchCoroutine refreshes it once expired), and the Spotify account it
 * belongs to is stored in Room for the signed-in user.
 */

/**
 * Swaps [code] for a Spotify token with the backend's access token; [saveTokenSet] keeps the
 * backend token set the swap is sent with. The token, or the failure, goes to [result].
 */
suspend fun BaseViewModel.exchangeSpotifyCode(
    code: String,
    redirectUri: String,
    result: MutableLiveData<LoadState<SpotifyAccessToken>>,
    saveTokenSet: suspend (TokenSet) -> Unit
): Disposable {
    result.postValue(LoadState.Loading())
    val tokenSet = tokenSetRepository!!.getAccessToken()
    // saveTokenSet runs in its own coroutine, started alongside the swap request rather than
    // before it, so the request does not wait for the save.
    val disposable = tokenSet.flatMap { session ->
        viewModelScope.launch { saveTokenSet(session) }
        spotifyRepository!!.exchangeAuthCode(session.accessToken, code, redirectUri)
    }.subscribeOn(Schedulers.io()).subscribe({ result.postValue(LoadState.Loaded(it)) }, { result.postValue(LoadState.Failed(it)) })
    // Connected only after the chain is subscribed, so the token set's emission reaches it.
    tokenSet.connect()
    return disposable
}

/**
 * Keeps a swapped Spotify token in the preferences and stores its account (Spotify's GET me) in
 * Room for the signed-in user. The account, or the failure, goes to [result].
 */
fun BaseViewModel.storeSpotifyAccount(
    context: Context,
    token: SpotifyAccessToken,
    result: MutableLiveData<in LoadState<SpotifyAccount>>
): Disposable {
    // ContextCallback gets the token before the account request is made, so this happens even if
    // GET me fails.
    ContextCallback(context, 1).accept(token)
    val repository = spotifyRepository!!
    return (repository.remoteDataSource as SpotifyRemoteDataSource).spotifyApi.getCurrentUser("Bearer ${token.accessToken}")
        .doOnNext { account ->
            account.chorusUserId = User.Companion(null).getCurrentUser(context)?.id.orEmpty()
            // Runs in doOnNext on the io thread before the result is posted, so the account is
            // stored before observers see Loaded. Its chorusUserId is empty when no user is signed
            // in.
            repository.addAccount(account)
        }
        .subscribeOn(Schedulers.io())
        .subscribe({ result.postValue(LoadState.Loaded(it)) }, { result.postValue(LoadState.Failed(it)) })
}
