/*
 * Stores the given value as IS_NEXT_SONG_AUTOPLAY in the private USER preferences; apply writes to
 * disk in the background without blocking the caller.
 */
package app.fenvezo.song

import android.content.Context

class SongActivityAutoplayPrefWriter(private val activity: SongActivity) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        val sp = activity.getSharedPreferences("USER", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putBoolean("IS_NEXT_SONG_AUTOPLAY", value)
        editor.apply()
    }
}
