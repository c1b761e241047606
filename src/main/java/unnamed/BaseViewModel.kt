/*
 * Shared base for the app's view models: optional repositories, optional analytics, an error body
 * reader and the session teardown. Subclasses pass null for pieces they never use, so every use
 * here goes through safe calls or safe casts and does nothing where a piece is missing.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.fenvezo.domain.model.User
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Base of the app's view models: the repositories a screen works with (null where a screen needs
 * none), analytics, error messages from the backend's error body, and the session.
 */
open class BaseViewModel(
    val userRepository: UserRepository?,
    val tokenSetRepository: TokenSetRepository?,
    val spotifyRepository: SpotifyRepository?,
    val analyticsHelper: AnalyticsHelper?
) : ViewModel() {

    /** Event codes are logged as event_<code>, with the screen's parameters. */
    fun trackEvent(event: Int, bundle: Bundle) {
        // With no helper or no analytics instance nothing is logged; event 7 is logged under the
        // name "event_7".
        analyticsHelper?.analytics?.logEvent("event_$event", bundle)
    }

    fun logScreenEvent(event: Int, bundle: Bundle) = trackEvent(event, bundle)

    /** The first message of the error body, or "" when the body holds none. */
    fun getErrorMessage(code: Int, errorBody: String?): String =
        try {
            // A null or malformed body, or an empty errors list, ends as "": Gson returns null for
            // null input, and a parse failure is caught below.
            Gson().fromJson(errorBody, ErrorResponse::class.java)?.errors?.firstOrNull()?.message.orEmpty()
        } catch (e: Exception) {
            ""
        }

    /** Forgets the signed-in user on this device: the stored user, the token set and the Spotify data. */
    open fun clearSession(context: Context) {
        User.Companion(null).removeCurrentUser(context)
        // The wipes run in a new IO scope not tied to this view model, so clearSession returns
        // before they finish; a local source of another type is skipped by the safe cast.
        CoroutineScope(Dispatchers.IO).launch {
            (userRepository?.localDataSource as? UserLocalDataSource)?.userDao?.deleteAll()
            (tokenSetRepository?.localDataSource as? TokenSetLocalDataSource)?.cache?.deleteAll()
            (spotifyRepository?.localDataSource as? SpotifyLocalDataSource)?.run { accountDao.deleteAll(); playlistDao.deleteAll() }
        }
    }
}
