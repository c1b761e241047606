/*
 * Composable that shows SongSettingsSheet for the activity's current song and draws nothing while
 * song is null. The autoplay flag is read from USER preferences on each composition, and the sheet
 * receives callbacks that play the next song, reset the compose view, and write or read that flag.
 */
package app.fenvezo.song

import android.content.Context

import androidx.compose.runtime.Composable
import unnamed.SongSettingsSheet

class SongActivitySettingsContent(private val activity: SongActivity) {
    @Composable
    operator fun invoke() {
        activity.song?.let { song ->
            val sp = activity.getSharedPreferences("USER", Context.MODE_PRIVATE)
            SongSettingsSheet(
                song,
                sp.getBoolean("IS_NEXT_SONG_AUTOPLAY", false),
                0,
                SongActivityStopAction(activity),
                SongActivityComposeSetup(activity),
                SongActivityAutoplayPrefWriter(activity),
                SongActivityAutoplayPrefReader(activity)
            )
        }
    }
}
