/*
 * Fills the scaffold body with the activity's own edit-profile content.
 */
package app.fenvezo.editprofile

import androidx.compose.runtime.Composable

@Composable
fun ProfileSheetBody(activity: EditProfileActivity) {
    activity.EditProfileContent()
}
