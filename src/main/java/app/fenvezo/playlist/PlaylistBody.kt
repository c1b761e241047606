/*
 * Composable step between PlaylistBackground and PlaylistScreen, bound to one activity instance.
 */
package app.fenvezo.playlist

import androidx.compose.runtime.Composable

/**
 * Only forwards to PlaylistScreen.
 */
class PlaylistBody(val activity: PlaylistActivity) {
    @Composable
    operator fun invoke() {
        PlaylistActivity.PlaylistScreen(activity)
    }
}
