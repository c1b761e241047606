/*
 * Wraps the whole profile screen in a surface painted with the theme's background colour.
 */
package app.fenvezo.editprofile

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme

@Composable
fun ProfileTopBarContent(activity: EditProfileActivity) {
    Surface(
        color = MaterialTheme.colors.background,
        content = { ProfileScreenContent(activity) },
    )
}
