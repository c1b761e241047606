/*
 * Composable entry for the playlist content: it draws a Surface in the Material theme background
 * colour and places PlaylistBody, and so PlaylistScreen, inside it.
 */
package app.fenvezo.playlist

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PlaylistBackground(val activity: PlaylistActivity) {
    @Composable
    operator fun invoke() {
        val backgroundColor = MaterialTheme.colors.background
        Surface(
            Modifier,
            color = backgroundColor,
            content = { PlaylistBody(activity)() }
        )
    }
}
