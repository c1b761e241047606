/*
 * Builds the bottom sheet's menu of three rows (camera, album and removal), each pairing an icon
 * and a string resource with a handler. Every handler gets the activity and the screen's coroutine
 * scope, which it uses to collapse the sheet after its work.
 */
package app.fenvezo.editprofile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import app.fenvezo.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.ui.Alignment
import unnamed.SheetAction

@Composable
fun ProfileSheetScaffold(activity: EditProfileActivity, scope: CoroutineScope) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Handlers are recreated on every recomposition, and each keeps only its two references.
        SheetAction(Icons.Rounded.PhotoCamera, R.string.take_a_picture, TakePhotoAction(activity, scope))
        SheetAction(Icons.Rounded.Image, R.string.choose_photo_from_album, ChoosePhotoAction(activity, scope))
        SheetAction(Icons.Rounded.Delete, R.string.remove_profile_picture, RemovePhotoAction(activity, scope))
    }
}
