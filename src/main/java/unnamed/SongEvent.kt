/*
 * Writes the song's id and title into the bundle under "id" and "title" each time it is invoked.
 */
package unnamed

import android.os.Bundle
import app.fenvezo.domain.model.Song

/** An event's parameters for a song: its id and title. */
class SongEvent(private val song: Song) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("id", song.id)
        bundle.putString("title", song.title)
    }
}
