/*
 * Hosts the ad banner inside a Surface filled with the theme background color; rendering then
 * passes from header to banner to content to the activity's Greeting.
 */
package app.fenvezo.songmodes

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

class SongModesHeader(private val activity: SongModesActivity) {
    @Composable
    operator fun invoke() {
        // The semantics modifier has an empty block and mergeDescendants false, so child nodes are
        // not merged into it.
        Surface(
            modifier = Modifier.semantics(mergeDescendants = false) {},
            color = MaterialTheme.colors.background
        ) {
            SongModesAdBanner(activity)()
        }
    }
}
