/*
 * Pieces of the profile screen's top bar, each built on the ProfileActivity it is given. The title
 * and the settings button share one visibility rule: their alpha is 1 minus
 * ProfileActivity.titleAlpha of the passed state. They therefore fade in together, and a
 * titleAlpha of 0.25 draws them 75% opaque.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.fenvezo.R
import app.fenvezo.profile.ProfileActivity

/** The profile's top bar title: the user's name, shown once the header has scrolled away. */
@Composable
fun ProfileHeaderBody(activity: ProfileActivity, progress: State<Float>) {
    // The name stays on one line and ends in an ellipsis when it is too long.
    Text(
        ProfileActivity.currentUser(activity).name,
        Modifier.alpha(1f - ProfileActivity.titleAlpha(progress)),
        fontWeight = FontWeight.Bold,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/** The top bar's back button: closes the profile. */
@Composable
fun TopBarNavigation(activity: ProfileActivity) {
    // finish() closes this activity, so the screen below it in the task shows again.
    IconButton(onClick = { activity.finish() }) {
        Icon(Icons.Rounded.ArrowBack, stringResource(R.string.back))
    }
}

/** The top bar's way to Settings, shown once the header's own button has scrolled away. */
@Composable
fun TopBarActions(titleAlpha: State<Float>, activity: ProfileActivity) {
    // Clicks run an OpenSettingsAction built from the activity.
    IconButton(onClick = OpenSettingsAction(activity), Modifier.alpha(1f - ProfileActivity.titleAlpha(titleAlpha))) {
        Icon(Icons.Rounded.Settings, stringResource(R.string.settings))
    }
}
