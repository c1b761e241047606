package app.fenvezo.editprofile

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import unnamed.r20

@Composable
fun ProfileTopBarContent(activity: EditProfileActivity) {
    // The color is read from r20.a's current value, and the whole screen sits inside.
    Surface(
        color = r20.a.current.a(),
        content = { ProfileScreenContent(activity) },
    )
}
