/*
 * Stores typed name input on the activity and clears any earlier name error.
 */
package unnamed

import app.fenvezo.editprofile.EditProfileActivity

class EditProfileNameSetter(private val activity: EditProfileActivity) : (String) -> Unit {
    override fun invoke(s: String) {
        activity.nameState.value = s
        activity.nameError.value = null
    }
}
