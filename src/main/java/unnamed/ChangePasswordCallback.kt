/*
 * Stores each new text input in the shared state and clears the activity's error code, so any
 * shown error resets when the user edits.
 */
package unnamed

import androidx.compose.runtime.MutableState
import app.fenvezo.changepassword.ChangePasswordActivity

internal class ChangePasswordCallback(private val state: MutableState<String>, private val activity: ChangePasswordActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        state.value = p1
        activity.setErrorCode(null)
    }
}
