/*
 * A composable wrapper that hands rendering to the activity's Greeting composable.
 */
package app.fenvezo.songmodes

import androidx.compose.runtime.Composable

class SongModesContent(private val activity: SongModesActivity) {
    @Composable
    operator fun invoke() {
        activity.Greeting()
    }
}
