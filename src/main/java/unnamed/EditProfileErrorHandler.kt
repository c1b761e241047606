/*
 * Maps an edit-profile error code to a field error, or to a focus request with a message resource.
 */
package unnamed

import app.fenvezo.domain.model.User

import app.fenvezo.R
import app.fenvezo.editprofile.EditProfileActivity

class EditProfileErrorHandler(private val activity: EditProfileActivity, private val result: LoadState<User>) : (Int) -> Unit {

    override fun invoke(errorCode: Int) {
        when (errorCode) {
            303 -> activity.setEmailError(R.string.validation_email_taken)
            304 -> activity.setUsernameError(R.string.validation_username_taken)
            311 -> activity.requestFieldFocus(R.string.api_error_code_311)
            312 -> activity.requestFieldFocus(R.string.api_error_code_312)
            else -> activity.requestFieldFocus(activity.getErrorStringRes((result as LoadState.Failed).error))
        }
    }
}
