/*
 * Reads the five field values, turns each into an integer result code through ordered checks, and
 * maps every nonzero code through errorCodeMap to a message case. That case picks a string
 * resource for the field's error state. Every field's error state is written on each call, with
 * null when no case matches, so messages from earlier attempts are replaced. Only after all
 * messages are written, and only if all five codes are zero, does it launch SignUpCoroutine in the
 * view model's scope.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.fenvezo.R
import kotlinx.coroutines.launch
import app.fenvezo.welcome.WelcomeActivity

/**
 * Validates the sign-up fields (full name, username, email, password and its confirmation),
 * shows the message for each invalid field and, if all are valid, starts the sign-up with
 * the field values.
 *
 * Each field check yields a result code, 0 meaning valid.
 */
internal class SignUpValidator(
    private val activity: WelcomeActivity,
    private val fullNameInput: MutableState<String>,
    private val usernameInput: MutableState<String>,
    private val emailInput: MutableState<String>,
    private val passwordInput: MutableState<String>,
    private val confirmPasswordInput: MutableState<String>,
    private val fullNameError: MutableState<Int?>,
    private val passwordError: MutableState<Int?>,
    private val confirmPasswordError: MutableState<Int?>
) : Function0<Unit> {

    private class ValidationErrorMapping {
        companion object {
            /** Result-code index → message case used in [invoke]. */
            val errorCodeMap: IntArray = IntArray(ErrorCode.values().size).apply {
                this[3] = 1
                this[5] = 2
                this[4] = 3
                this[0] = 4
                this[2] = 5
                this[1] = 6
                this[6] = 7
                this[7] = 8
                this[8] = 9
                this[10] = 10
                this[11] = 11
                this[9] = 12
                this[12] = 13
                this[13] = 14
            }
        }
    }

    override fun invoke() {
        val viewModel = activity.getViewModel()
        val fullNameText = fullNameInput.value

        // The checks run in order and the first match wins: a 31-character name that is not blank
        // yields 5.
        val fullNameCode = if (FieldValidator.isBlank(fullNameText)) {
            4
        } else if (fullNameText.length == 0) {
            6
        } else if (fullNameText.length > 30) {
            5
        } else 0

        val viewModel2 = activity.getViewModel()
        val usernameText = usernameInput.value
        // For example, "ab" yields 3 and a 31-character name yields 2; anything from 3 to 30
        // characters that is not blank yields 0.
        val usernameCode = if (FieldValidator.isBlank(usernameText)) {
            1
        } else if (usernameText.length < 3) {
            3
        } else if (usernameText.length > 30) {
            2
        } else 0

        // The email code comes straight from the view model, and 0 again means valid.
        val emailCode = activity.getViewModel().validateEmail(emailInput.value)

        val viewModel3 = activity.getViewModel()
        val passwordText = passwordInput.value
        // The pattern is tested only for lengths 8 to 30: a 5-character password gets 11 whatever
        // its characters, so at most one code is reported per field.
        val passwordCode = if (FieldValidator.isBlank(passwordText)) {
            9
        } else if (passwordText.length < 8) {
            11
        } else if (passwordText.length > 30) {
            12
        } else if (!FieldValidator.PASSWORD_PATTERN.matcher(passwordText).matches()) {
            10
        } else 0

        val viewModel4 = activity.getViewModel()
        val confirmText = confirmPasswordInput.value
        val passwordForMatch = passwordInput.value
        // The confirmation is compared with the password field as it is now. A blank confirmation
        // yields 13 even if the password is also blank.
        val confirmPasswordCode = if (FieldValidator.isBlank(confirmText)) {
            13
        } else if (confirmText != passwordForMatch) {
            14
        } else 0

        // A valid field maps to -1, which falls through to null and clears any earlier full-name
        // message.
        val errorIndex1 = if (fullNameCode == 0) -1
        else ErrorCodeUtil.toIndex(fullNameCode).let { ValidationErrorMapping.errorCodeMap[it] }
        fullNameError.value = when (errorIndex1) {
            1 -> R.string.error_required
            2 -> R.string.validation_fullname_min_1
            3 -> R.string.validation_fullname_max_30
            else -> null
        }

        val errorIndex2 = if (usernameCode == 0) -1
        else ErrorCodeUtil.toIndex(usernameCode).let { ValidationErrorMapping.errorCodeMap[it] }
        WelcomeActivity.setUsernameError(
            activity,
            when (errorIndex2) {
                4 -> R.string.error_required
                5 -> R.string.validation_username_min_3
                6 -> R.string.validation_username_max_30
                else -> null
            }
        )

        val errorIndex3 = if (emailCode == 0) -1
        else ErrorCodeUtil.toIndex(emailCode).let { ValidationErrorMapping.errorCodeMap[it] }
        activity.setEmailError(
            when (errorIndex3) {
                7 -> R.string.error_required
                8 -> R.string.validation_invalid_email
                else -> null
            }
        )

        val errorIndex4 = if (passwordCode == 0) -1
        else ErrorCodeUtil.toIndex(passwordCode).let { ValidationErrorMapping.errorCodeMap[it] }
        passwordError.value = when (errorIndex4) {
            9 -> R.string.error_required
            10 -> R.string.validation_password_min_8
            11 -> R.string.validation_password_max_30
            12 -> R.string.validation_password_wrong_format
            else -> null
        }

        val errorIndex5 = if (confirmPasswordCode == 0) -1
        else ErrorCodeUtil.toIndex(confirmPasswordCode).let { ValidationErrorMapping.errorCodeMap[it] }
        confirmPasswordError.value = when (errorIndex5) {
            13 -> R.string.error_required
            14 -> R.string.validation_password_doesnt_match
            else -> null
        }

        // This runs after every error state is set, so an invalid submit shows all field messages
        // at once rather than stopping at the first.
        val allValid = fullNameCode == 0 &&
                usernameCode == 0 &&
                emailCode == 0 &&
                passwordCode == 0 &&
                confirmPasswordCode == 0

        if (allValid) {
            activity.updateState(10, null)

            val viewModel5 = activity.getViewModel()
            val fullName = fullNameInput.value
            val username = usernameInput.value
            val email = emailInput.value
            val password = passwordInput.value
            val filePathHolder = activity.getFilePath()
            // With no file path, an empty string is passed as the image path, so the sign-up
            // always receives a non-null value.
            val imagePath = filePathHolder ?: ""

            // The field values read just above are the ones passed to SignUpCoroutine.
            viewModel5.viewModelScope.launch {
                // Launching in viewModelScope ties the sign-up to the view model's lifetime rather
                // than to the activity's.
                SignUpCoroutine(viewModel5, imagePath, fullName, username, email, password)()
            }
        }
    }
}
