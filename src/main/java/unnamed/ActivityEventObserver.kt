package unnamed

import android.widget.Toast
import androidx.lifecycle.Observer
import app.fenvezo.R
import app.fenvezo.changepassword.ChangePasswordActivity

/**
 * Follows the password change: loading shows the spinner and hides the button's error; success
 * leaves the screen with a toast; a failure shows 301 under the current password and any other
 * error on the submit button.
 */
class ActivityEventObserver(private val activity: ChangePasswordActivity) : Observer<LoadState<Unit>> {
    override fun onChanged(value: LoadState<Unit>) {
        when (value) {
            is LoadState.Loading -> {
                activity.setLoading(true)
                activity.submitEnabled.value = false
            }
            is LoadState.Loaded -> {
                activity.setLoading(false)
                activity.submitEnabled.value = false
                activity.finish()
                Toast.makeText(activity, activity.getString(R.string.change_password_success), Toast.LENGTH_LONG).show()
            }
            is LoadState.Failed -> {
                activity.setLoading(false)
                val showError = {
                    activity.retryCount = activity.getErrorStringRes(value.error)
                    activity.submitEnabled.value = true
                }
                activity.handleError(value.error, false, PasswordErrorHandler(activity, showError), InvokeOnErrorAction(showError), null)
            }
        }
    }
}
