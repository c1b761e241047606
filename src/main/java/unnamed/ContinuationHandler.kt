/*
 * Packs several callbacks into one class whose receiver, arg1 and arg2 are cast differently for
 * each use, so an instance works only in the role it was built for. apply takes a TokenResponse
 * and, depending on caseIndex, either calls a repository or API with the access token or builds an
 * Rx chain of rxSingle, a response mapper and a result handler. invoke runs an EventListener
 * through start, update and end. then saves a messaging token to the FirebaseMessaging store and
 * announces it when it has changed.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.Store

// caseIndex selects which of the combined callbacks apply() runs
class ContinuationHandler(
    private val receiver: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val caseIndex: Int,
) : MapFunction,
    ListenerSet.Event,
    SuccessContinuation<Any?, Any?> {

    /**
     * Swaps the last two arguments, so text goes into arg1 and context into arg2. Branches 1 and 2
     * of apply cast them back in that order.
     */
    constructor(viewModel: BaseViewModel, context: Context, text: String, caseIndex: Int) :
        this(viewModel, text, context, caseIndex)

    /**
     * A receiver or argument of the wrong type for the chosen caseIndex throws ClassCastException.
     * Any value other than 0 to 5 falls through to the account branch.
     */
    override fun apply(o: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val viewModel = receiver as ChangePasswordViewModel
                val currentPassword = arg1 as String
                val newPassword = arg2 as String
                val token = o as TokenResponse
                // The token update is launched on viewModelScope and not awaited, so the password
                // change below starts without waiting for it.
                viewModel.viewModelScope.launch(block = PasswordTokenUpdate(viewModel, token, null))
                val repository = viewModel.repository
                val accessToken = token.accessToken
                val dataSource = repository.remoteDataSource as UserRemoteDataSource
                // Sends the access token with a Bearer prefix; for example, token abc becomes
                // "Bearer abc".
                return dataSource.api.changePassword("Bearer $accessToken", currentPassword, newPassword)
            }
            1 -> {
                val viewModel = receiver as DownloadsViewModel
                val context = arg2 as Context
                val text = arg1 as String
                val token = o as TokenResponse
                // Wraps the download request as an Rx Single, turns it into an Observable, maps
                // the raw response, then passes it with text to the result handler.
                return rxSingle(DownloadsRequestTask(viewModel, context, token, null)).toObservable()
                    .flatMap(ResponseMappers.downloadsResponse)
                    .flatMap(DownloadsResultHandler(viewModel, text, 1))
            }
            2 -> {
                val viewModel = receiver as LibraryViewModel
                val context = arg2 as Context
                val text = arg1 as String
                val token = o as TokenResponse
                return rxSingle(LibraryRequestTask(viewModel, context, token, null)).toObservable()
                    .flatMap(ResponseMappers.libraryResponse)
                    .flatMap(ResultHandler(viewModel, text, 1))
            }
            3 -> {
                val viewModel = receiver as StreamingServiceViewModel
                // Unlike branches 1 and 2, this branch reads the context from arg1 and the request
                // from arg2, which matches the primary constructor order.
                val context = arg1 as Context
                val request = arg2 as ServiceSetupRequest
                val token = o as TokenResponse
                return rxSingle(ServiceRequestTask(viewModel, context, token, null)).toObservable()
                    .flatMap(ResponseMappers.serviceResponse)
                    .flatMap(ResultHandler(viewModel, request, 3))
            }
            4 -> {
                val viewModel = receiver as StreamingServiceViewModel
                val first = arg1 as String
                val second = arg2 as String
                val token = o as TokenResponse
                viewModel.viewModelScope.launch(block = ServiceTokenUpdate(viewModel, token, null))
                return viewModel.repository.connect(token.accessToken, first, second)
            }
            5 -> {
                val viewModel = receiver as SpotifySearchViewModel
                val first = arg1 as String
                val second = arg2 as String
                val token = o as TokenResponse
                viewModel.viewModelScope.launch(block = SearchTokenUpdate(viewModel, token, null))
                return viewModel.repository.connect(token.accessToken, first, second)
            }
            else -> {
                val viewModel = receiver as AccountViewModel
                val first = arg1 as String
                val second = arg2 as String
                val token = o as TokenResponse
                viewModel.viewModelScope.launch(block = AccountTokenUpdate(viewModel, token, null))
                return viewModel.repository.update(token.accessToken, first, second)
            }
        }
    }

    /**
     * Calls the listener's three callbacks in a fixed order: started, updated, ended.
     */
    override fun invoke(o: Any?) {
        val listener = o as EventListener
        listener.onStarted()
        listener.onUpdated()
        listener.onEnded()
    }

    override fun then(o: Any?): Task<Any?> {
        val messaging = receiver as FirebaseMessaging
        val authorizedEntity = arg1 as String
        val cachedToken = arg2 as Store.Token?
        val token = o as String

        val store = FirebaseMessaging.getStore(messaging.context)
        val subtype = messaging.getSubtype()
        val appVersion = messaging.metadata.getAppVersionCode()
        // Encoding and writing happen while holding the store's lock. When encode returns null,
        // nothing is written for this key.
        synchronized(store) {
            val encoded = Store.Token.encode(token, appVersion, System.currentTimeMillis())
            if (encoded != null) {
                val editor = store.store.edit()
                editor.putString(store.createTokenKey(subtype, authorizedEntity), encoded)
                editor.commit()
            }
        }

        // A missing cached token, or one with a different value, counts as new. An unchanged token
        // skips the broadcast but is still returned.
        if (cachedToken == null || token != cachedToken.token) {
            val app = messaging.firebaseApp
            app.checkNotDeleted()
            // Only the app named [DEFAULT] gets the NEW_TOKEN broadcast. The debug line is logged
            // only when the tag is loggable at level 3 (debug).
            if ("[DEFAULT]" == app.name) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    val currentApp = messaging.firebaseApp
                    currentApp.checkNotDeleted()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + currentApp.name)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                FcmBroadcastProcessor(messaging.context).process(intent)
            }
        }
        // Returns an already completed Task that holds the token, so callers chaining on it
        // continue with the same string.
        return Tasks.forResult(token)
    }
}
