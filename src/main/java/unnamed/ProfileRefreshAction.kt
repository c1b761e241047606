/*
 * Tells the profile activity to show its no-results state.
 */
package unnamed

import app.fenvezo.profile.ProfileActivity

class ProfileRefreshAction(
    @JvmField val activity: ProfileActivity,
) : () -> Unit {
    public override operator fun invoke() {
        activity.setShowNoResults(true)
    }
}
