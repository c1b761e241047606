/*
 * Reserves a square at the top of the list. aspectRatio(1f) on full width makes the height equal
 * the width, so a 360dp-wide list gets a 360dp gap.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.fenvezo.playlist.PlaylistActivity

/**
 * The list's first item: room under the header image, which the screen draws over the top of the
 * list, so the entries begin below it.
 */
class PlaylistHeaderComposable(val activity: PlaylistActivity) {
    @Composable
    operator fun invoke() {
        Spacer(Modifier.fillMaxWidth().aspectRatio(1f))
    }
}
