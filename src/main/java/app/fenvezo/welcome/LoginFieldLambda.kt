/*
 * Text-change handler for the login field that stores the typed text and clears the activity's
 * email error through setEmailError(null).
 */
package app.fenvezo.welcome

import androidx.compose.runtime.MutableState

class LoginFieldLambda(
    private val value: MutableState<String>,
    private val activity: WelcomeActivity,
) : (String) -> Unit {
    override fun invoke(it: String) {
        value.value = it
        activity.setEmailError(null)
    }
}
