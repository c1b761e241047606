/*
 * Builds the profile-picture section of the edit-profile screen: a bold title, a 96dp circular
 * picture and a tappable "change picture" label, stacked and centred in one column. The picture
 * area reads activity.loading and activity.selectedImagePath() when composed. It shows a
 * person-icon placeholder while loading with no picked image, and otherwise the picked local file
 * or the user's medium remote image, loaded through Coil. Tapping the label passes control back to
 * the activity together with the scope held by this class, which keeps no state of its own.
 */
package unnamed

import app.fenvezo.domain.model.User

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import app.fenvezo.editprofile.EditProfileActivity
import coil.compose.rememberImagePainter
import java.io.File
import kotlinx.coroutines.CoroutineScope

class EditProfilePictureContent(
    val activity: EditProfileActivity,
    val scope: CoroutineScope
)
{
    @Composable
    fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) = Column(
        modifier = Modifier
            .fillMaxWidth(1F),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.update_your_profile),
            modifier = Modifier.padding(top = 16.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        // The placeholder needs both conditions, so once a path has been selected the picture
        // branch runs even while loading is still true, and the picked file shows at once.
        if (activity.loading.value && activity.selectedImagePath() == null) {
            // Loading temp image
            Column(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .clip(CircleShape)
                    .border(
                        BorderStroke(1.dp, MaterialTheme.colors.onBackground),
                        CircleShape
                    )
                    .size(96.dp)
                    .background(MaterialTheme.colors.surface),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Icon(
                    imageVector = Icons.Rounded.Person,
                    contentDescription = stringResource(R.string.profile_picture),
                    modifier = Modifier.size(64.dp),
                    tint = MaterialTheme.colors.onBackground
                )
            }
        }
        else {
            // imageUrl is a File when a path was picked and a String otherwise, and
            // rememberImagePainter takes either; if no medium image is found, url is null and
            // orEmpty turns it into an empty string.
            val imageUrl = activity.selectedImagePath()?.let { path -> File(path) }
                ?: User.Companion(null).getImage(
                    User.Image.Size.MEDIUM,
                    activity.user.images
                )?.url.orEmpty()
            // Clipping comes before size and background, so the crop fills the 96dp circle and the
            // surface colour shows only inside it.
            Image(
                painter = rememberImagePainter(imageUrl),
                contentDescription = stringResource(R.string.profile_picture),
                modifier = Modifier
                    .padding(top = 32.dp)
                    .clip(CircleShape)
                    .size(96.dp)
                    .background(MaterialTheme.colors.surface),
                contentScale = ContentScale.Crop
            )
        }

        // The held scope is handed to the activity so the work it starts on a tap runs in that
        // caller-supplied scope.
        Text(
            text = stringResource(R.string.change_picture),
            modifier = Modifier
                .padding(top = 16.dp)
                .clickable { activity.onChangeProfilePictureClick(scope) },
            color = MaterialTheme.colors.onBackground,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
