/*
 * Validates and submits the edit-profile form. After clearing focus, it validates the name,
 * username and email held in the activity's state. Each error is mapped to a string resource, or
 * to null, and handed to that field's setter. The submit happens only when all three validators
 * return null. Every field is checked and shown on each run, so several errors can appear in one
 * pass instead of stopping at the first.
 */
package unnamed

import androidx.compose.ui.focus.FocusManager
import app.fenvezo.R
import app.fenvezo.editprofile.EditProfileActivity

class ValidateProfileAction(
    val loading: FocusManager,
    val activity: EditProfileActivity
) : () -> Unit {
    override fun invoke() {
        // Clears focus without forcing it, before any field value is read.
        loading.clearFocus(false)
        // Each validator returns null for a valid value or a ProfileValidationError describing the
        // failure.
        val fullNameValidationResult: ProfileValidationError? = activity.viewModel.validateFullName(activity.nameState.value)
        val usernameValidationResult: ProfileValidationError? = activity.viewModel.validateUsername(activity.usernameState.value)
        val emailValidationResult: ProfileValidationError? = activity.viewModel.validateEmail(activity.emailState.value)

        // Any result not matched below, including null, passes null to the setter; for example,
        // FULL_NAME_TOO_LONG becomes validation_fullname_max_30 and a valid name becomes null.
        activity.setNameError(
            when (fullNameValidationResult) {
                ProfileValidationError.FULL_NAME_REQUIRED -> R.string.error_required
                ProfileValidationError.FULL_NAME_EMPTY -> R.string.validation_fullname_min_1
                ProfileValidationError.FULL_NAME_TOO_LONG -> R.string.validation_fullname_max_30
                else -> null
            }
        )

        activity.setUsernameError(
            when (usernameValidationResult) {
                // A missing username shares the generic error_required string with the other
                // fields, while length errors get their own messages.
                ProfileValidationError.USERNAME_REQUIRED -> R.string.error_required
                ProfileValidationError.USERNAME_TOO_SHORT -> R.string.validation_username_min_3
                ProfileValidationError.USERNAME_TOO_LONG -> R.string.validation_username_max_30
                else -> null
            }
        )

        activity.setEmailError(
            when (emailValidationResult) {
                // Only two email outcomes have messages; any other value, including null, sets no
                // error.
                ProfileValidationError.EMAIL_REQUIRED -> R.string.error_required
                ProfileValidationError.EMAIL_INVALID -> R.string.validation_invalid_email
                else -> null
            }

        )

        // All three results must be null; one failure, such as USERNAME_TOO_SHORT, blocks the
        // submit while the other fields still show their own errors.
        if (fullNameValidationResult == null &&
            usernameValidationResult == null &&
            emailValidationResult == null
        ) {
            // Logs an event with code 10 and no extra data, only on the success path and before
            // the submit call.
            activity.logEvent(10, null)
            // Arguments are the context that stores the saved user, username, name and email, then a
            // flag that is true only when activity.loading is set and no image is selected, and then
            // the image or an empty string.
            activity.viewModel.submitProfile(
                activity.applicationContext,
                activity.usernameState.value,
                activity.nameState.value,
                activity.emailState.value,
                activity.loading.value && activity.getSelectedImage() == null,
                activity.getSelectedImage().orEmpty()
            )
        }
    }

}
