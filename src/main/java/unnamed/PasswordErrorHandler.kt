/*
 * Maps a failure code for the password change screen: 301 shows an invalid-current-password error,
 * and every other code calls onRetry.
 */
package unnamed

import app.fenvezo.R
import app.fenvezo.changepassword.ChangePasswordActivity

class PasswordErrorHandler(
    private val activity: ChangePasswordActivity,
    private val onRetry: () -> Unit,
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        when (code) {
            301 -> activity.setErrorCode(
                R.string.error_invalid_current_password
            )

            else -> onRetry()
        }
    }
}
