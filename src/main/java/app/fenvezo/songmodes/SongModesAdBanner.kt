/*
 * Wraps the song modes content in a text style whose color is the theme's onBackground color, so
 * the Text calls below it inherit that color unless they set their own.
 */
package app.fenvezo.songmodes

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle

class SongModesAdBanner(private val activity: SongModesActivity) {
    @Composable
    operator fun invoke() {
        CompositionLocalProvider(LocalTextStyle provides TextStyle(color = MaterialTheme.colors.onBackground)) {
            SongModesContent(activity)()
        }
    }
}
