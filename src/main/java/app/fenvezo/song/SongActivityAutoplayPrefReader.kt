/*
 * Moves SongActivity to the next song only when the USER preference IS_NEXT_SONG_AUTOPLAY is true;
 * a missing key counts as false.
 */
package app.fenvezo.song

import android.content.Context

class SongActivityAutoplayPrefReader(private val activity: SongActivity) : Function0<Unit> {
    override fun invoke() {
        val sp = activity.getSharedPreferences("USER", Context.MODE_PRIVATE)
        if (sp.getBoolean("IS_NEXT_SONG_AUTOPLAY", false)) {
            SongActivity.playNextSong(activity)
        }
    }
}
