/*
 * Validates a change-password form each time it is invoked. It clears focus, checks the current,
 * new and confirmation passwords, and publishes an error string resource for each. The
 * current-password error goes through ChangePasswordActivity.setErrorCode, while the other two
 * errors are written to MutableState holders shared with the screen. Only when all three fields
 * pass does it log an event and start the password change in the view model's scope.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import app.fenvezo.R
import app.fenvezo.changepassword.ChangePasswordActivity
import kotlinx.coroutines.launch

class ChangePasswordValidator(
    val state: FocusManager,
    private val activity: ChangePasswordActivity,
    private val currentPassword: MutableState<String>,
    private val password: MutableState<String>,
    private val confirmPassword: MutableState<String>,
    private val passwordErrorRes: MutableState<Int?>,
    private val confirmPasswordErrorRes: MutableState<Int?>,
) : Function0<Unit> {

    override fun invoke() {
        state.clearFocus(false)
        val currentPass = currentPassword.value
        val currentPasswordError = if (InputValidator.isMissing(currentPass)) {
            ValidationErrors.REQUIRED
        } else {
            ValidationErrors.NONE
        }
        val newPass = password.value
        // The checks run in order and the first failure wins. For example, a 5-character value
        // reports TOO_SHORT even if it also fails the pattern, and only lengths 8 through 30
        // inclusive reach the pattern check.
        val newPasswordError = if (InputValidator.isMissing(newPass)) {
            ValidationErrors.REQUIRED
        } else if (newPass.length < 8) {
            ValidationErrors.TOO_SHORT
        } else if (newPass.length > 30) {
            ValidationErrors.TOO_LONG
        } else if (!InputValidator.PASSWORD_PATTERN.matcher(newPass).matches()) {
            ValidationErrors.WRONG_FORMAT
        } else {
            ValidationErrors.NONE
        }
        val confirmPass = confirmPassword.value
        // The confirmation is compared with the raw new password even when that password failed
        // its own checks, so two equal but invalid values give no mismatch error.
        val passwordToMatch = password.value
        val confirmPasswordError = if (InputValidator.isMissing(confirmPass)) {
            ValidationErrors.CONFIRM_REQUIRED
        } else if (confirmPass != passwordToMatch) {
            ValidationErrors.NOT_MATCHING
        } else {
            ValidationErrors.NONE
        }
        // Any code other than REQUIRED passes null, which clears the current-password error shown
        // by the activity.
        ChangePasswordActivity.setErrorCode(
            activity,
            if (currentPasswordError == ValidationErrors.REQUIRED) R.string.error_required else null
        )
        // NONE falls to the else branch and writes null, which removes an error left from an
        // earlier attempt.
        passwordErrorRes.value =
            when (newPasswordError) {
                ValidationErrors.REQUIRED -> R.string.error_required
                ValidationErrors.TOO_SHORT -> R.string.validation_password_min_8
                ValidationErrors.TOO_LONG -> R.string.validation_password_max_30
                ValidationErrors.WRONG_FORMAT -> R.string.validation_password_wrong_format
                else -> null
            }
        confirmPasswordErrorRes.value =
            when (confirmPasswordError) {
                // An empty confirmation reuses the generic required message rather than a message
                // of its own.
                ValidationErrors.CONFIRM_REQUIRED -> R.string.error_required
                ValidationErrors.NOT_MATCHING -> R.string.validation_password_doesnt_match
                else -> null
            }

        // All three error states are written before this check, so the errors show even when
        // submission is skipped.
        if (
            currentPasswordError == ValidationErrors.NONE &&
            newPasswordError == ValidationErrors.NONE &&
            confirmPasswordError == ValidationErrors.NONE
        ) {
            activity.logEvent(10, null)
            val viewModel = activity.viewModel
            // The lambda reads currentPassword and password again when the coroutine runs, rather
            // than reusing the locals validated above.
            viewModel.viewModelScope.launch {
                viewModel.changePassword(currentPassword.value, password.value)
            }
        }
    }

    /**
     * Validation error codes; NONE means the field is valid.
     */
    private object ValidationErrors {
        const val NONE = 0
        const val REQUIRED = 9
        const val WRONG_FORMAT = 10
        const val TOO_SHORT = 11
        const val TOO_LONG = 12
        const val CONFIRM_REQUIRED = 13
        const val NOT_MATCHING = 14
    }
}
