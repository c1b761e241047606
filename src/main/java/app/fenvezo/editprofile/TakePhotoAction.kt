/*
 * Camera entry handler: logs the same event as the album entry, starts picture capture, then
 * collapses the sheet.
 */
package app.fenvezo.editprofile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TakePhotoAction(val activity: EditProfileActivity, val scope: CoroutineScope) : () -> Unit {

    override fun invoke() {
        activity.logEvent(39, null)

        activity.takePicture()

        scope.launch { takePhotoCoroutine(activity) }
    }

}
