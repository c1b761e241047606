package unnamed

import app.fenvezo.domain.model.User
import app.fenvezo.domain.model.backend.DataMetaResponse
import app.fenvezo.domain.model.backend.TokenSet

import app.fenvezo.R
import app.fenvezo.welcome.WelcomeActivity

/**
 * Any code other than 103 or 301 casts the result to LoadState.Failed, and a different result
 * throws.
 */
class LoginErrorHandler(
	private val activity: WelcomeActivity,
	private val loginResult: LoadState<DataMetaResponse<User, TokenSet>>
) : Function1<Int, Unit> {
	override fun invoke(code: Int) {
		// Codes 103 and 301 are reported as wrong credentials.
		activity.showErrorCode(when (code) {
			103, 301 -> R.string.error_check_username_or_password
			else -> activity.errorMessageRes((loginResult as LoadState.Failed).error)
		})
	}
}
