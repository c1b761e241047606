/*
 * Collapses the shared sheet after the camera has been requested.
 */
package app.fenvezo.editprofile

internal suspend fun takePhotoCoroutine(activity: EditProfileActivity) {
    activity.formState.bottomSheetState.collapse()
}
