/*
 * Clears both error flags before starting the profile and content loads, so old error views are
 * gone while the new requests run.
 */
package unnamed

import app.fenvezo.profile.ProfileActivity

/** Pull to refresh and the error page's retry: hides the errors and loads the profile again. */
class ProfileReloadAction(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.setShowError(false)
        activity.setShowNoResults(false)
        activity.viewModel.loadProfile()
        activity.viewModel.loadContent()
    }
}
