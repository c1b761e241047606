/*
 * A callback that forwards each call to the edit-profile activity's onBackPressed.
 */
package unnamed

import app.fenvezo.editprofile.EditProfileActivity

class BackPressAction2(val activity: EditProfileActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressed()
    }
}
