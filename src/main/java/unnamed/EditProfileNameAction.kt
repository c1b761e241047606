/*
 * Stores an edited name in the activity's username state and clears its username error.
 */
package unnamed

import app.fenvezo.editprofile.EditProfileActivity

class EditProfileNameAction(val activity: EditProfileActivity) : (String) -> Unit {
    override fun invoke(name: String) {
        activity.usernameState.value = name
        activity.setUsernameError(null)
    }
}
