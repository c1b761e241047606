/*
 * Welcome-screen text callback: it stores the new text in the compose state and clears the
 * activity's username error.
 */
package unnamed

import androidx.compose.runtime.MutableState
import app.fenvezo.welcome.WelcomeActivity

class WelcomeStateUpdater(private val state: MutableState<String>, private val activity: WelcomeActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        state.value = it
        activity.setUsernameError(null)
    }
}
