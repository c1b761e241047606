/*
 * Album entry handler: logs an event, requests an album photo, then collapses the sheet.
 */
package app.fenvezo.editprofile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChoosePhotoAction(val activity: EditProfileActivity, val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        activity.logEvent(39, null)

        activity.choosePhotoFromAlbum()

        // Collapsing suspends, so it runs in the screen's scope rather than inside invoke.
        scope.launch { choosePhotoCoroutine(activity) }
    }

}
