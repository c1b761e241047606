/*
 * Runs the setup screen's proficiency update and Spotify link, each posting LoadState values to
 * its own LiveData. Both share one disposable field: selectService and linkSpotify dispose
 * whatever subscription it holds before starting, so only the latest of them keeps reporting.
 * Linking takes two calls: linkSpotify for the token, then storeSpotifyAccount with that token.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * The streaming-service setup: the playing proficiency sent to the backend (users/me/skill), and
 * the Spotify link.
 */
class StreamingServiceSetupViewModel(
    userRepository: UserRepository,
    tokenSetRepository: TokenSetRepository,
    spotifyRepository: SpotifyRepository,
    analyticsHelper: AnalyticsHelper
) : BaseViewModel(userRepository, tokenSetRepository, spotifyRepository, analyticsHelper) {
    /** The proficiency, once the backend has it. */
    val proficiencyResult = MutableLiveData<LoadState<String>>()
    val spotifyTokenResult = MutableLiveData<LoadState<SpotifyAccessToken>>()
    val spotifyAccountResult = MutableLiveData<LoadState<SpotifyAccount>>()
    var disposable: Disposable? = null

    fun tokenRepository() = tokenSetRepository!!

    fun selectService(proficiency: String) = viewModelScope.launch {
        disposable?.dispose()
        proficiencyResult.postValue(LoadState.Loading())
        val tokenSet = tokenRepository().getAccessToken()
        // The token set feeds both the proficiency request and, in a separate coroutine,
        // ProficiencyUpdateCoroutine. The chain is subscribed before connect so it receives the
        // token set. Loaded carries the proficiency that was sent, because the request's response
        // value is not read.
        disposable = tokenSet.flatMap { session ->
            viewModelScope.launch { ProficiencyUpdateCoroutine(this@StreamingServiceSetupViewModel, session) }
            (userRepository!!.remoteDataSource as UserRemoteDataSource).api.request("Bearer ${session.accessToken}", proficiency)
        }.subscribeOn(Schedulers.io())
            .subscribe({ proficiencyResult.postValue(LoadState.Loaded(proficiency)) }, { proficiencyResult.postValue(LoadState.Failed(it)) })
        tokenSet.connect()
    }

    /** Sends the proficiency again after a failure. */
    fun verifyConnection(proficiency: String) = selectService(proficiency)

    fun linkSpotify(code: String) = viewModelScope.launch {
        disposable?.dispose()
        disposable = exchangeSpotifyCode(code, "exampleapp://spotify-login.example", spotifyTokenResult) {
            exchangeSpotifyCodeSuspend(this@StreamingServiceSetupViewModel, it)
        }
    }

    fun storeSpotifyAccount(context: Context, token: SpotifyAccessToken) {
        disposable = storeSpotifyAccount(context, token, spotifyAccountResult)
    }
}
