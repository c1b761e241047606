/*
 * Composes the change-password form, then a loading indicator after it whenever the activity's
 * loading flag is true.
 */
package app.fenvezo.changepassword

import androidx.compose.runtime.Composable
import unnamed.LoadingIndicator

class ChangePasswordContent(
        val activity: ChangePasswordActivity,
) {

    @Composable
    operator fun invoke() {
            ChangePasswordActivity.PasswordScreen(activity)
            if (activity.loading.value) {
                LoadingIndicator()
            }
    }

}
