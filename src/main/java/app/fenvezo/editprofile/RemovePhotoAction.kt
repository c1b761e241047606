/*
 * Removal entry handler: sets the loading flag, clears the picture by passing null, then collapses
 * the sheet.
 */
package app.fenvezo.editprofile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RemovePhotoAction(val activity: EditProfileActivity, val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        activity.loading.value = true
        activity.setProfilePicture(null)

        scope.launch { removePhotoCoroutine(activity) }
    }

}
