/*
 * Checks the refresh flag first and calls refresh when it is true. Then, when the update flag is
 * true, it calls update if updateMode is 1 and otherwise updateWith. A null flag counts as false,
 * and updateArgument!! throws when it is null.
 */
package unnamed

import app.fenvezo.profile.ProfileActivity

class ProfileStateUpdater(val activity: ProfileActivity) : () -> Unit {

    @Override
    override fun invoke() {
        if (activity.refreshRequested.value == true) {
            (activity.getViewModel() as ProfileViewModel).refresh()
        }
        if (activity.updateRequested.value == true) {
            if (activity.updateMode == 1) {
                (activity.getViewModel() as ProfileViewModel).update()
            } else {
                (activity.getViewModel() as ProfileViewModel).updateWith(activity.updateArgument!!)
            }
        }
    }
}
