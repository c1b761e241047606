/*
 * Holds observable load states for login, signup, password reset, refresh and user data, and
 * validates email input. validateEmail tests for blankness before the pattern, so blank input
 * yields 7 and never reaches the matcher.
 */
package unnamed

import android.util.Patterns
import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.TokenSet
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

import java.util.regex.Pattern

class AccountViewModel(userRepository:UserRepository,
                       tokenSetRepository:TokenSetRepository,
                       analyticsHelper:PlaySongTracker,
):BaseViewModel(userRepository,tokenSetRepository,null,analyticsHelper) {
    @JvmField val loginResult = LiveValue<LoadState<DataMetaResponse<User, TokenSet>>>()
    @JvmField val signupResult = LiveValue<LoadState<DataMetaResponse<User, TokenSet>>>()
    @JvmField val passwordResetResult = LiveValue<LoadState<DataMetaResponse<User, TokenSet>>>()
    @JvmField val refreshResult = LiveValue<LoadState<DataMetaResponse<User, TokenSet>>>()
    @JvmField val userState = LiveValue<LoadState<ResponseBody>>()
    /** Google and Apple logins. */
    @JvmField val loginObserver = LiveValue<LoadState<DataMetaResponse<User, TokenSet>>>()
    var disposable: Disposable? = null
    var subscription: Disposable? = null
    /**
     * Non-null view of the userRepository property; the !! throws NullPointerException when it is
     * null, and repositories() and userRepository() both return this same value.
     */
    val repository: UserRepository get() = userRepository!!

    fun repositories() = repository

    fun userRepository() = repository

    /**
     * Returns 7 when [email] is blank, 8 when it does not match the address pattern, 0 otherwise.
     */
    fun validateEmail(email: String): Int {
        val ex: Pattern = Patterns.EMAIL_ADDRESS
        return when {
            FieldValidator.isBlank(email) -> 7
            !ex.matcher(email).matches() -> 8
            else -> 0
        }
    }
}
