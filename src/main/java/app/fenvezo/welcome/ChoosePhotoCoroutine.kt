package app.fenvezo.welcome

import androidx.compose.material.ExperimentalMaterialApi

/**
 * Collapses the bottom sheet after the user picked the choose-photo option.
 */
internal class ChoosePhotoCoroutine(private val activity: WelcomeActivity) {
    /**
     * collapse() is a suspend call, so this can only be invoked from a coroutine.
     */
    @OptIn(ExperimentalMaterialApi::class)
    suspend operator fun invoke() {
        activity.scaffoldState.bottomSheetState.collapse()
    }
}
