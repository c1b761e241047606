/*
 * Lays out the photo options sheet as three rows. Each row is wired to an action that works on the
 * activity and then collapses the bottom sheet in the given scope.
 */
package app.fenvezo.welcome

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.fenvezo.R
import kotlinx.coroutines.CoroutineScope

/**
 * Sheet content of the BottomSheetScaffold — a column of three rows:
 *     1. Take picture
 *     2. Choose photo from album
 *     3. Remove profile picture
 */
@Composable
internal fun ColumnScope.PhotoOptionsSheetContent(
    activity: WelcomeActivity,
    scope: CoroutineScope
) {
    Column {
        // Logs event 11, as the album row does.
        OptionItem(
            icon = CameraIcon(),
            text = R.string.take_a_picture,
            onClick = TakePictureAction(activity, scope)
        )
        OptionItem(
            icon = AlbumIcon(),
            text = R.string.choose_photo_from_album,
            onClick = ChoosePhotoAction(activity, scope)
        )
        // Logs no event before clearing the photo.
        OptionItem(
            icon = getPersonIcon(),
            text = R.string.remove_profile_picture,
            onClick = RemovePhotoAction(activity, scope)
        )
    }
}
