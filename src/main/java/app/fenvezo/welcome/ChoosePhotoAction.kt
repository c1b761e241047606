package app.fenvezo.welcome

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Choose-photo row on the options sheet. Starts the photo picker and
 * collapses the sheet.
 */
internal class ChoosePhotoAction(
    private val activity: WelcomeActivity,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        activity.logEvent(11, null)
        activity.launchPhotoPicker()
        // The picker opens first. The collapse runs in scope, so the click handler returns without
        // waiting.
        scope.launch {
            ChoosePhotoCoroutine(activity)()
        }
    }
}
