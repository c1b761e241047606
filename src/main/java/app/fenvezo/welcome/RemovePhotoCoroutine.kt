package app.fenvezo.welcome

import androidx.compose.material.ExperimentalMaterialApi

/**
 * Collapses the bottom sheet after the user picked the remove-photo option.
 */
internal class RemovePhotoCoroutine(private val activity: WelcomeActivity) {
    /**
     * This suspends until the collapse animation settles, so call it only from a coroutine.
     */
    @OptIn(ExperimentalMaterialApi::class)
    suspend operator fun invoke() {
        activity.scaffoldState.bottomSheetState.collapse()
    }
}
