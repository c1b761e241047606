package unnamed

import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.TokenSet

import app.fenvezo.R
import app.fenvezo.welcome.WelcomeActivity

class WelcomeResultHandler(
    private val activity: WelcomeActivity,
    private val result: LoadState<DataMetaResponse<User, TokenSet>>,
) : Function1<Int, Unit> {
    /**
     * Known codes map to field errors or fixed messages. Any other code assumes result is
     * LoadState.Failed; otherwise the cast throws ClassCastException.
     */
    override fun invoke(p1: Int) {
        when (p1) {
            303 -> activity.setEmailError(R.string.error_email_taken)
            304 -> activity.setUsernameError(R.string.error_username_taken)
            311 -> activity.showErrorCode(R.string.api_error_code_311)
            312 -> activity.showErrorCode(R.string.api_error_code_312)
            else -> activity.showErrorCode(activity.errorCodeFor((result as LoadState.Failed).error))
        }
    }
}
