package app.fenvezo.welcome

import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Take-picture row on the [WelcomeActivity] photo options sheet. Starts the
 * camera capture and collapses the sheet.
 */
internal class TakePictureAction(
    private val activity: WelcomeActivity,
    private val scope: CoroutineScope
) : () -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke() {
        // The event is logged before the camera launches, so the event is recorded even if
        // launching fails.
        activity.logEvent(11, null)
        activity.launchCameraCapture()
        // collapse() suspends until the sheet animation settles, so it runs in scope and the
        // camera launch does not wait for it.
        scope.launch {
            activity.scaffoldState.bottomSheetState.collapse()
        }
    }
}
