/*
 * Clears focus once when the activity's exitConfirm flag is raised, and lowers the flag so later
 * calls do nothing.
 */
package unnamed

import androidx.compose.ui.focus.FocusManager
import app.fenvezo.main.MainActivity

/** After a back press has cleared the query, takes the focus off the search field. */
class FocusSideEffect(val activity: MainActivity, val focusManager: FocusManager) : () -> Unit {
    override fun invoke() {
        if (activity.exitConfirm.value) {
            activity.exitConfirm.value = false
            focusManager.clearFocus()
        }
    }
}
