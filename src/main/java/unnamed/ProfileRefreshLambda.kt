package unnamed

import app.fenvezo.profile.ProfileActivity

/**
 * Turns on the error state of the profile screen.
 */
class ProfileRefreshLambda(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        // Takes no input, so repeated calls leave the error shown.
        activity.setShowError(true)
    }
}
