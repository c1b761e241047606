/*
 * A composable that renders ProfileHeaderBody with the theme's onSurface color as the default text
 * style for descendants that read LocalTextStyle.
 */
package unnamed

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import app.fenvezo.profile.ProfileActivity

class ProfileHeaderContent2(val activity: ProfileActivity, val progress: State<Float>) {
    @Composable
    operator fun invoke() {
            // The provided style sets only the color, so its other attributes take TextStyle
            // defaults instead of coming from the enclosing style.
            CompositionLocalProvider(LocalTextStyle provides TextStyle(color = MaterialTheme.colors.onSurface)) {
                ProfileHeaderBody(activity, progress)
            }
    }
}
