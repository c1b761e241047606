/*
 * One class implements several callback interfaces. The constructor's receiver and argument are
 * cast to whatever each entry point expects, and kind picks the branch where there is a choice.
 * onResult settles a pending result from a login status, and apply starts a view-model coroutine
 * and returns a request built from an auth session. onEvent fans an event out to two listeners,
 * dispatch forwards a player event, and create hands a list to a store. An instance only works for
 * entry points whose casts match its receiver and argument; any other entry point throws
 * ClassCastException.
 */
package unnamed

import android.content.Context
import com.spotify.android.appremote.api.error.NotLoggedInException
import com.spotify.protocol.types.UserStatus

class SwitchDispatcher(
    val receiver: Any?,
    val argument: Any?,
    val kind: Int
) : MapFunction, RemoteCall.Factory, ListenerEvents.Event, EventHub.Listener, Synchronizer.Producer {

    /**
     * Succeeds with the connection only when the status reports logged in. Otherwise it fails with
     * NotLoggedInException, whose cause carries the same message.
     */
    override fun onResult(userStatus: Any?) {
        val spotifySubscriptions = receiver as PendingResult
        val connection = argument as RemoteConnection
        val status = userStatus as UserStatus
        DebugLog.debug("LoggedIn:%s", status.isLoggedIn)
        if (status.isLoggedIn) {
            spotifySubscriptions.succeed(connection)
        } else {
            spotifySubscriptions.fail(
                NotLoggedInException(
                    "The user must go to the Spotify and log-in",
                    Throwable("The user must go to the Spotify and log-in")
                )
            )
        }
    }

    /**
     * Kind selects both the view model type and the returned request. Kinds 0, 1, 3 and the
     * default launch a coroutine in the view model's scope and then return a fetch built from the
     * session's access token and the string argument. The launched coroutine runs independently of
     * the returned request.
     */
    override fun apply(session: Any?): Any {
        when (kind) {
            0 -> {
                val userTokenRepository = receiver as TokenViewModel
                val eCodeSetName = argument as String
                val dbSession = session as AuthResult
                Coroutines.launchDefault(
                    UiExtensions.viewModelScope(userTokenRepository), null, 0,
                    UserTokenCoroutine(userTokenRepository, dbSession, null), 3
                )
                val tokenDatabase = userTokenRepository.repository
                return tokenDatabase.fetch(dbSession.accessToken, eCodeSetName)
            }
            1 -> {
                val userViewModel = receiver as UserViewModel
                val langCode = argument as String
                val authResult = session as AuthResult
                Coroutines.launchDefault(
                    UiExtensions.viewModelScope(userViewModel), null, 0,
                    UserLikeSongsCoroutine(userViewModel, authResult, null), 3
                )
                val userStore = userViewModel.userStore()
                val accessToken = authResult.accessToken
                // The access token is prefixed with Bearer and passed together with the language
                // code.
                return (userStore.dataSource as UserRemoteDataSource).api.request("Bearer $accessToken", langCode)
            }
            // Kind 2 launches nothing in the view model scope. It wraps a coroutine as a
            // single-value stream and chains a pass-through mapper and a MultiCallbackHandler
            // tagged 7.
            2 -> {
                val service = receiver as SongsViewModel
                val context = argument as Context
                val authResult = session as AuthResult
                return RxBridge.single(ContextSongsCoroutine(service, context, authResult, null)).asStream()
                    .then(Mappers.passThrough)
                    .then(MultiCallbackHandler(service, 7))
            }
            // Same shape as kind 0, but for a SongsViewModel and its song repository.
            3 -> {
                val userTokenRepository = receiver as SongsViewModel
                val eCodeSetName = argument as String
                val dbSession = session as AuthResult
                Coroutines.launchDefault(
                    UiExtensions.viewModelScope(userTokenRepository), null, 0,
                    LikeSongsCoroutine(userTokenRepository, dbSession, null), 3
                )
                val tokenDatabase = userTokenRepository.songRepository
                return tokenDatabase.fetch(dbSession.accessToken, eCodeSetName)
            }
            else -> {
                // Any kind outside 0 to 3 is handled as a proficiency request.
                val proficiencyService = receiver as ProficiencyViewModel
                val langCode = argument as String
                val authResult = session as AuthResult
                Coroutines.launchDefault(
                    UiExtensions.viewModelScope(proficiencyService), null, 0,
                    ProficiencyUpdateCoroutine(proficiencyService, authResult, null), 3
                )
                val proficiencyInterface = proficiencyService.service()
                return proficiencyInterface.fetch(authResult.accessToken, langCode)
            }
        }
    }

    /**
     * Forwards the same event to the first listener, then to the second.
     */
    override fun onEvent(rx: EventData?) {
        val first = receiver as EventHub.Listener
        val second = argument as EventHub.Listener
        val sdkVersion = DeviceInfo.sdkVersion
        first.onEvent(rx)
        second.onEvent(rx)
    }

    /**
     * Kinds 6 to 9 map to acquired, loaded, restored and removed. Any other kind, for example 0 or
     * 10, reports released.
     */
    override fun dispatch(action: Any?) {
        val source = action as PlayerEventListener
        when (kind) {
            6 -> source.onAcquired()
            7 -> source.onLoaded()
            8 -> source.onRestored()
            9 -> source.onRemoved()
            else -> source.onReleased()
        }
    }

    /**
     * Processes the whole list through the holder's store and always returns null.
     */
    override fun create(): Any? {
        val repository = receiver as PendingStoreHolder
        val songList = argument as Iterable<*>
        repository.store.processAll(songList)
        return null
    }
}
