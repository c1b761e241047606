/*
 * Lays out a profile header row with a circular 96dp avatar, the current user's name and username,
 * and a round settings button. When activity.isSignedIn is true, a pill badge is drawn at the
 * bottom of the avatar and pushed down by avatarSize dp. Once the badge is placed, half its height
 * in pixels is written to offsetState, which callers share. That makes it the state's only writer
 * among the shown code. The user is read three times from ProfileActivity.currentUser, once per
 * use.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvezo.R
import app.fenvezo.profile.ProfileActivity
import coil.compose.rememberImagePainter
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.ui.layout.LayoutCoordinates
import app.fenvezo.domain.model.User
import unnamed.OpenSettingsAction2

public class ProfileHeaderContent public constructor(
  @JvmField public val avatarSize: Float,
  @JvmField public val activity: ProfileActivity,
  @JvmField public val offsetState: MutableState<Int>
) {
  @Composable
  public operator fun invoke() {
    Column(
      Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy((avatarSize + 16).dp)
    ) {
      Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        Box {
          val users: User.Companion = User.Companion
          // When no medium image exists or it has no URL, an empty string is passed, so the
          // painter always receives a String.
          val url = users.getImage(User.Image.Size.MEDIUM,
              ProfileActivity.currentUser(activity).images)?.url ?: ""
          val painter = rememberImagePainter(url)
          // The clip comes first, so the surface background and the cropped image both fill only
          // the 96dp circle.
          Image(
            painter,
            stringResource(R.string.profile_picture),
            Modifier.clip(CircleShape).size(96.dp).background(MaterialTheme.colors.surface),
            contentScale = ContentScale.Crop
          )
          if (activity.isSignedIn.value) {
            // the same 20dp serves as corner radius and horizontal padding of the badge
            val badgeCorner = 20.dp
            Text(
              stringResource(R.string.pro),
              Modifier.offset(y = avatarSize.dp)
                  .align(Alignment.BottomCenter)
                  .background(colorResource(R.color.green_chorus), RoundedCornerShape(badgeCorner))
                  .onGloballyPositioned(remember(offsetState) { { it: LayoutCoordinates -> offsetState.value = it.size.height / 2 } })
                  .padding(horizontal = badgeCorner),
              color = MaterialTheme.colors.onSurface,
              fontSize = 12.sp
            )
          }
        }
        // weight(1f) gives this column all the width left after the avatar and the button, so long
        // names and usernames are cut with an ellipsis rather than pushing the button off the row.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
          Text(
            ProfileActivity.currentUser(activity).name,
            color = MaterialTheme.colors.onSurface,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
          )
          // The username uses the current text color at medium alpha, so it reads dimmer than the
          // name above it.
          Text(
            ProfileActivity.currentUser(activity).username,
            color = LocalTextStyle.current.color.copy(alpha = ContentAlpha.medium),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
          )
        }
        IconButton(
          onClick = OpenSettingsAction2(activity),
          modifier = Modifier.background(MaterialTheme.colors.surface, CircleShape).size(32.dp),
          content = { Icon(Icons.Rounded.Settings, stringResource(R.string.settings)) }
        )
      }
    }
  }
}
