/*
 * Collapses the shared sheet after the album has been requested.
 */
package app.fenvezo.editprofile

internal suspend fun choosePhotoCoroutine(activity: EditProfileActivity) {
    activity.formState.bottomSheetState.collapse()
}
