package app.fenvezo.welcome

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Remove row on the options sheet. Clears the profile photo and collapses
 * the sheet from a coroutine.
 */
internal class RemovePhotoAction(
    private val activity: WelcomeActivity,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // No event is logged for this row. The photo is cleared before the sheet starts
        // collapsing.
        activity.removeProfilePhoto(null)
        scope.launch {
            RemovePhotoCoroutine(activity)()
        }
    }
}
