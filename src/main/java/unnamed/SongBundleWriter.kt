/*
 * Writes a song's id and title into a Bundle under the keys id and title.
 */
package unnamed

import app.fenvezo.domain.model.Song

import android.os.Bundle

class SongBundleWriter(
    private val song: Song,
) : Function1<Bundle, Unit> {
    override fun invoke(p1: Bundle) {
        p1.putString("id", song.id)
        p1.putString("title", song.title)
    }
}
