/*
 * Collapses the shared sheet once photo removal has been requested.
 */
package app.fenvezo.editprofile

internal suspend fun removePhotoCoroutine(activity: EditProfileActivity) {
    activity.formState.bottomSheetState.collapse()
}
